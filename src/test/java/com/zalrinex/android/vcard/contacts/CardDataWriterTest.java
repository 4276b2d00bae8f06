/*
 * Covers CardDataWriter for group chats and enterprise records through its singleton. The
 * logged-in user id is set on AppSession first, because the created chat adds that user ahead of
 * the chosen members. Member removal is then checked through the member list count and the group
 * name, and two enterprise replies are checked through the records MemberCache keeps for the
 * enterprise.
 */
package com.zalrinex.android.vcard.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;
import com.zalrinex.android.vcard.model.request.GroupMember;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Group chats: the created group holds the user and the chosen members; removing one updates the
 * count. Enterprise records follow the save and join replies.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDataWriterTest {

    @Test
    public void createdGroupChatHoldsTheUserAndLosesRemovedMembers() {
        // The created chat includes this user id, so it must be set before save.
        AppSession.getInstance().setUserId(7L);
        CardDataWriter writer = CardDataWriter.getInstance();
        ArrayList<GroupMember> members = new ArrayList<GroupMember>();
        // GroupMember takes a card id and an account id, and removeMember below uses the account
        // id.
        members.add(new GroupMember(21L, 8L));
        members.add(new GroupMember(22L, 9L));

        assertFalse(writer.isGroupCached(40L));
        writer.save(40L, new EnterpriseMemberRequest(20L, members));

        assertTrue(writer.isGroupCached(40L));
        // Two chosen members plus the user make 3, and the user is listed first.
        assertEquals(3, writer.getMembers(40L).size());
        assertEquals(7L, writer.getMembers(40L).get(0).getAccountId());

        // Removing account 9 leaves the user and account 8, so the count drops from 3 to 2.
        writer.removeMember(40L, 9L);
        assertEquals(2, writer.getGroupInfo(40L).getMemberCount());
        // The name built with true ends with the member count, so after the removal it reads
        // "(2人)".
        assertTrue(writer.getGroupName(40L, true).endsWith("(2人)"));
    }

    @Test
    public void enterpriseRecordsFollowTheSaveAndJoinReplies() {
        CardDataWriter writer = CardDataWriter.getInstance();
        // Both requests name enterprise 3; the first number passed to each write ends up as a
        // different field of that enterprise's record.
        writer.saveMember(55L, new EnterpriseMemberRequest(7L, 3L));
        writer.saveRequest(66L, new EnterpriseMemberRequest(7L, 3L));

        // The save reply's 55 becomes the card id and the join reply's 66 the union id of
        // enterprise 3 in MemberCache.
        assertEquals(55L, MemberCache.getInstance().getEnterprise(3L).getCardId());
        assertEquals(66L, MemberCache.getInstance().getEnterprise(3L).getUnionId());
    }
}

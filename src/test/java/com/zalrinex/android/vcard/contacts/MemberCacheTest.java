/*
 * Checks MemberCache for one enterprise: members are saved as a list, and role, status and removal
 * changes are read back. Whether the logged-in user may edit the enterprise follows their own role
 * and status, so the user id is set on AppSession before the members are saved. A second test
 * removes a member, marks the list loaded and checks list sizes, the member count and the approve
 * state.
 */
package com.zalrinex.android.vcard.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.constant.StateCodes;
import com.zalrinex.android.vcard.model2.ContactInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Enterprise members: role changes decide who manages the enterprise; removed members leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCacheTest {

    private final MemberCache cache = MemberCache.getInstance();

    /**
     * Builds a member from JSON with card id equal to id + 100 and role 0, so member 1 has card
     * 101.
     */
    private static ContactInfo member(long id, long accountId, String nickName) {
        return JsonUtils.fromJson2("{\"id\":" + id + ",\"accountId\":" + accountId + ",\"cardId\":" + (id + 100)
                + ",\"displayName\":\"" + nickName + "\",\"role\":0}", ContactInfo.class);
    }

    @Test
    public void memberRoleChangeDecidesWhoManagesTheEnterprise() {
        // Account 7 is the logged-in user, and "Me" below carries account 7.
        AppSession.getInstance().setUserId(7L);
        cache.saveMembers(9L, new ArrayList<ContactInfo>(Arrays.asList(member(1L, 7L, "Me"), member(2L, 8L, "Other"))));
        assertTrue(cache.isMember(9L));
        // Being a member with role 0 does not make the enterprise editable.
        assertFalse(cache.isEditable(9L));

        // Giving member 1 (the user) role 1 makes the enterprise editable.
        cache.updateMemberRole(9L, 1L, 1);
        assertTrue(cache.isEditable(9L));
        // The lookup by card id 101 finds member 1 with its new role.
        assertEquals(1, cache.getContactInfo(9L, 101L).getRole());

        // Setting the user's status to 0 takes editing away again although the role stays 1.
        cache.updateMemberStatus(9L, 1L, 0);
        assertFalse(cache.isEditable(9L));
    }

    @Test
    public void removedMembersLeaveTheListAndTheCount() {
        cache.saveMembers(9L, new ArrayList<ContactInfo>(Arrays.asList(member(1L, 7L, "Me"), member(2L, 8L, "Other"),
                member(3L, 9L, "Third"))));

        // Member 3 is removed by member id, out of three.
        cache.removeMembers(9L, new ArrayList<Long>(Arrays.asList(3L)));
        cache.markMembersLoaded(9L);

        // The list read with true holds the two members left.
        assertEquals(2, cache.getMembers(9L, true).size());
        // Read with account 7, the list gives 1 of the 2 remaining members.
        assertEquals(1, cache.getMembers(9L, 7L).size());
        assertEquals(2, cache.getEnterprise(9L).getMemberCount());
        // Nothing in this test sets an approve state, so it reads as unknown.
        assertEquals(StateCodes.STATE_UNKNOWN, cache.getApproveState(9L));
    }
}

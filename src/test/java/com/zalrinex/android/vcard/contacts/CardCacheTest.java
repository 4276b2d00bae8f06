/*
 * Exercises the card store through its singleton: groups are created with addGroup, cards saved
 * with saveContact or insertCard, and the results read back through group, number, phone, key and
 * group-chat queries. The group-chat query depends on CardDataWriter having saved the chat's
 * members first, so the two stores share card data. Other tests check that deleting a group either
 * moves its cards to group 0 or deletes them, that a blacklisted card leaves lists and counts but
 * keeps its detail, that moving a group inserts it at the target's place, and that a locally
 * inserted card keeps its row while it gets images and a server id.
 */
package com.zalrinex.android.vcard.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;
import com.zalrinex.android.vcard.model.request.GroupMember;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The card case store: where a saved card is found, what deleting a group does to its cards, the
 * blacklist, the group order and the local card that gets its server id.
 */
@RunWith(RobolectricTestRunner.class)
public class CardCacheTest {

    /**
     * One store instance taken from the singleton; each test builds the groups and cards it
     * checks.
     */
    private final CardCache cache = CardCache.getInstance();

    /**
     * Every card built here carries two phone numbers joined by '#', which getPhoneNumbers later
     * splits into a list.
     */
    private static UserCard card(long cardId, long accountId, String alias, String vcardNo) {
        UserCard card = new UserCard();
        card.setCardId(cardId);
        card.setAccountId(accountId);
        card.setAlias(alias);
        card.setVcardNo(vcardNo);
        card.setMobileTelphone("13800000001#13800000002");
        return card;
    }

    /**
     * Reduces cards to their aliases in list order, so assertions compare names and order instead
     * of card objects.
     */
    private static ArrayList<String> aliases(ArrayList<? extends BaseUser> cards) {
        ArrayList<String> names = new ArrayList<String>();
        for (BaseUser card : cards) {
            names.add(card.getAlias());
        }
        return names;
    }

    @Test
    public void savedCardIsFoundByGroupTagAndNumber() {
        FilterItem friends = cache.addGroup("Friends", 0);
        UserCard ann = card(11L, 101L, "Ann", "V0011");
        // The group's status code serves as its id, both when setting a card's group and when
        // querying by group.
        ann.setGroupId(friends.getStatusCode());
        cache.saveContact(ann);
        cache.saveContact(card(12L, 102L, "Bob", "V0012"));

        assertEquals(Arrays.asList("Ann"), aliases(cache.getCardsByGroup(friends.getStatusCode())));
        // Bob was saved with no group set, so he is listed under group 0.
        assertEquals(Arrays.asList("Bob"), aliases(cache.getCardsByGroup(0)));
        assertEquals("Ann", cache.findByVcardNumber("V0011").getAlias());
        assertEquals(Arrays.asList("13800000001", "13800000002"), cache.getPhoneNumbers(101L));
        // The key "an" finds Ann and not Bob, although it matches her alias only when case is
        // ignored.
        assertEquals(Arrays.asList("Ann"), aliases(cache.queryByKey("an")));

        // Bob's account is a member of group chat 500, so only Ann can still be added to it.
        ArrayList<GroupMember> members = new ArrayList<GroupMember>();
        members.add(new GroupMember(12L, 102L));
        // Saving chat 500 with Bob's card and account as a member makes Bob count as already in
        // that chat.
        CardDataWriter.getInstance().save(500L, new EnterpriseMemberRequest(1L, members));
        assertEquals(Arrays.asList("Ann"), aliases(cache.queryByTagId(500L)));

        // In the list returned with true, Friends sits at index 1 and its priority is 1.
        FilterItem tab = cache.getGroups(true).get(1);
        assertEquals("Friends", tab.getText());
        assertEquals(1, tab.getPriority());
        // The count is two, the two saved cards.
        assertEquals(2, cache.getCardCount());
    }

    @Test
    public void deletingAGroupMovesItsCardsToUngroupedOrDeletesThem() {
        FilterItem keep = cache.addGroup("Keep cards", 0);
        FilterItem drop = cache.addGroup("Drop cards", 0);
        UserCard kept = card(21L, 201L, "Kept", "V0021");
        kept.setGroupId(keep.getStatusCode());
        UserCard dropped = card(22L, 202L, "Dropped", "V0022");
        dropped.setGroupId(drop.getStatusCode());
        cache.saveContact(kept);
        cache.saveContact(dropped);

        // With false the group goes and its card is kept in group 0; with true, as on the next
        // line, the group's cards are deleted with it.
        assertTrue(cache.deleteGroup(keep, false));
        assertTrue(cache.deleteGroup(drop, true));

        assertEquals(0, cache.getUserCard(21L).getGroupId());
        assertNull(cache.getUserCard(22L));
        // Both groups created in this test are gone, so no group items remain.
        assertTrue(cache.getGroupItems().isEmpty());
        // Group 0 holds ungrouped cards and cannot be deleted, so the call returns false.
        assertFalse(cache.deleteGroup(new FilterItem(0, "ungrouped", 0, null), false));
    }

    @Test
    public void blacklistedCardLeavesListsAndCounts() {
        cache.saveContact(card(31L, 301L, "Carl", "V0031"));
        cache.saveContact(card(32L, 302L, "Dora", "V0032"));
        BaseUser carl = cache.getCard(31L);

        // The blacklist takes the user id as a string, hence the concatenation with "".
        cache.addToBlacklist("" + carl.getUserId());

        // With Carl blacklisted only Dora is counted, of the two saved cards.
        assertEquals(1, cache.getTotalCount());
        // Group -10 lists only Dora, so Carl is left out there as well.
        assertEquals(Arrays.asList("Dora"), aliases(cache.getCardsByGroup(-10)));
        // The detail lookup by user id still finds Carl, so blacklisting hides a card from lists
        // without removing it.
        assertEquals("Carl", cache.getCardDetail(carl.getUserId()).getAlias());
    }

    @Test
    public void movingAGroupPutsItAtTheTargetsPlace() {
        FilterItem a = cache.addGroup("A", 0);
        cache.addGroup("B", 0);
        FilterItem c = cache.addGroup("C", 0);
        cache.addGroup("D", 0);

        // Moving A onto C takes A out and puts it where C was, so B and C each move up one: A, B,
        // C, D becomes B, C, A, D, which is not a swap of the two.
        assertTrue(cache.swapGroupOrder(a, c));

        ArrayList<String> order = new ArrayList<String>();
        for (FilterItem item : cache.getGroupItems()) {
            order.add(item.getText());
        }
        assertEquals(Arrays.asList("B", "C", "A", "D"), order);
    }

    @Test
    public void localCardKeepsItsRowThroughUploadAndGetsTheServerId() {
        // A card made on the device has no card id, account or vcard number yet.
        UserCard local = card(0L, 0L, "Local", null);
        int row = cache.insertCard(local);

        // Each image update sets one side and passes null for the other, and the null does not
        // clear the side set earlier, as the reads below show.
        cache.updateCardImages(row, "http://img/front.jpg", null);
        cache.updateCardImages(row, null, "http://img/back.jpg");
        cache.updateCardId(row, 4242L);

        UserCard stored = cache.getUserCard(4242L);
        // The user id is the negated row number returned by insertCard, which ties the stored card
        // to its local row.
        assertEquals(-row, stored.getUserId());
        assertEquals("http://img/front.jpg", stored.getCardImgA());
        assertEquals("http://img/back.jpg", stored.getCardImgB());
        // After the id change exactly one row has card id 4242, so updating the id did not add a
        // second card.
        assertEquals(1, cache.countByCardId(4242L));
    }
}

/*
 * Robolectric tests that drive the group chat screens end to end against the server that
 * TestApp.server() returns: an owner builds a group from card-case picks, renames it, removes and
 * re-adds a member and dismisses it, while a plain member toggles group alerts and leaves. Three
 * static helpers are shared: contact seeds a server account plus a matching card in CardCache,
 * confirm answers whichever dialog opened last, and tile scans an adapter for an account id. Each
 * step checks both the server and the screen, and polls with TestApp.waitFor wherever the app
 * answers asynchronously.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.UserCard;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /** An account on the server with a card of this name in the user's card case. */
    static long contact(String mobile, String name) throws Exception {
        // The account is registered first so the card below can carry the server's id, and the
        // name is set on the server as well as on the card.
        StandInServer server = TestApp.server();
        long id = server.accounts().addAccount(mobile, "secret");
        server.accounts().setName(id, name);
        UserCard card = new UserCard();
        card.setAccountId(id);
        // The card id is the account id plus 1000, so account 7 gets card 1007; the first letter
        // is the name's first character, e.g. "Carl" gives "C", and an empty name would throw in
        // substring.
        card.setCardId(id + 1000);
        card.setAlias(name);
        card.setFirstLetter(name.substring(0, 1));
        CardCache.getInstance().saveContact(card);
        return id;
    }

    /** Presses the positive button of the latest dialog, or types into it first. */
    static void confirm(String text) {
        // Works on the last dialog shown, so it must be called right after the click that opens
        // the dialog; with null text nothing is typed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            // The text goes into the first EditText found depth-first in the dialog's view tree.
            MessageMainJobsTest.find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        }
        // Platform AlertDialogs are accepted through their positive button; any other dialog is
        // expected to use the app's own layout with the ok button id.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        }
    }

    /** The position of the member (or tile) with this account id. */
    static int tile(com.zalrinex.android.vcard.adapter.SelectableAdapter members, long accountId) {
        // Linear scan from position 0 that stops at the first entry with this account id; there is
        // no bound check, so the id must be present in the adapter.
        int i = 0;
        while (members.getEntry(i).getAccountId() != accountId) {
            i++;
        }
        return i;
    }

    @Test
    public void ownerCreatesRenamesManagesAndDismissesAGroup() throws Exception {
        StandInServer server = TestApp.server();
        // Bob is the logged-in owner, while Carl, Dan and Eve exist both on the server and as
        // cards in the card case, which is what the pick screen lists.
        TestApp.login("13916000051", "secret", "Bob");
        long bob = server.accounts().accountIdOf("13916000051");
        long carl = contact("13916000052", "Carl");
        long dan = contact("13916000053", "Dan");
        long eve = contact("13916000054", "Eve");

        // the message list's add button: pick two cards of the card case
        MessageMainActivity main = MessageMainJobsTest.openMessageTab();
        main.findViewById(R.id.top_button_add_right).performClick();
        CardcaseTransmitActivity transmit = TestApp.open(CardcaseTransmitActivity.class, shadowOf(main).getNextStartedActivity());
        // The top-right text is pressed before confirming, and the group checked below holds all
        // three contacts; confirming starts the chat screen, whose intent carries the new group's
        // id.
        transmit.findViewById(R.id.base_top_right_text).performClick();
        transmit.findViewById(R.id.btn_bottom_confirm).performClick();
        Intent chatIntent = TestApp.waitFor(5000, () -> shadowOf(transmit).getNextStartedActivity());
        long group = chatIntent.getLongExtra("INTENT_KEY_MESSAGE_TAG_ID", 0);
        // The member list is compared in order: the creator first, then Carl, Dan and Eve.
        assertEquals(Arrays.asList(bob, carl, dan, eve), server.chat().membersOf(group));

        MessageChatActivity chat = TestApp.open(MessageChatActivity.class, chatIntent);
        ChatJobsTest.send(chat, "welcome");
        // The stored message for Carl carries the sent text in its data field, and Dan also has
        // exactly one stored message.
        assertEquals("welcome", ChatJobsTest.kept(carl).get("data").getAsString());
        assertEquals(1, server.chat().messagesOf(dan).size());
        // the message list's row holds the server's copy of the new group
        MessageMainActivity list = MessageMainJobsTest.openMessageTab();
        // The list fills asynchronously, so the wait comes before the check; the row title is the
        // created-by-me string with the four names joined by commas and no spaces.
        TestApp.waitFor(3000, () -> list.adapter.getCount() == 1);
        assertEquals(list.getString(R.string.groupinfo_group_created_by_me, "Bob,Carl,Dan,Eve"),
                MessageMainJobsTest.rowText(list, 0, R.id.name));

        chat.findViewById(R.id.base_top_right_button).performClick();
        Intent detailIntent = shadowOf(chat).getNextStartedActivity();
        CircleGroupDetailActivity detail = TestApp.open(CircleGroupDetailActivity.class, detailIntent);
        // The detail adapter holds six entries for four members, and the wait also covers Carl's
        // display name arriving after the count.
        TestApp.waitFor(3000, () -> detail.memberAdapter.getCount() == 6
                && "Carl".equals(detail.memberAdapter.getEntry(tile(detail.memberAdapter, carl)).getDisplayName()));
        assertEquals(6, detail.memberAdapter.getCount());
        assertEquals("Carl", detail.memberAdapter.getEntry(tile(detail.memberAdapter, carl)).getDisplayName());
        assertEquals(detail.getString(R.string.groupinfo_group_created_by_me, "Bob,Carl,Dan,Eve"),
                ((android.widget.TextView) detail.findViewById(R.id.group_detail_name)).getText().toString());

        // Clicking the name opens a dialog with a text field; confirm types "Team" and accepts it,
        // after which the server holds the new name.
        detail.findViewById(R.id.group_detail_name).performClick();
        confirm("Team");
        TestApp.waitFor(3000, () -> "Team".equals(server.chat().nameOf(group)));
        assertEquals("Team", server.chat().nameOf(group));
        // the open chat shows the new name
        assertTrue(((android.widget.TextView) chat.findViewById(R.id.top_title_text_view)).getText().toString().startsWith("Team"));

        // remove Dan
        ListView members = detail.findViewById(R.id.group_detail_members);
        members.performItemClick(null, tile(detail.memberAdapter, 2131165399L), 0);
        CircleGroupMemberManageActivity manage = TestApp.open(CircleGroupMemberManageActivity.class,
                shadowOf(detail).getNextStartedActivity());
        // Three rows for the group's three members other than the owner; after Dan is removed the
        // count drops to two.
        assertEquals(3, manage.memberAdapter.getCount());
        // two members besides the owner must stay
        manage.findViewById(R.id.btn_contact_edit).performClick();
        // With edit mode on and no box ticked, delete is refused and the toast is shown, leaving
        // the group untouched.
        manage.findViewById(R.id.btn_delete).performClick();
        assertEquals(manage.getString(R.string.toast_group_needs_two), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        manage.findViewById(R.id.btn_contact_edit).performClick();
        int danRow = tile(manage.memberAdapter, dan);
        assertEquals("Dan", manage.memberAdapter.getEntry(danRow).getDisplayName());
        ListView manageList = manage.findViewById(R.id.lv_group_members);
        // Dan's row view is built fresh from the adapter and its check box clicked, so the
        // selection is made without the ListView laying out rows.
        manage.memberAdapter.getView(danRow, null, manageList).findViewById(R.id.deleteFriendCheckBox).performClick();
        manage.findViewById(R.id.btn_delete).performClick();
        // The server's removal is awaited first and the adapter refresh after it, as the two
        // finish separately.
        TestApp.waitFor(3000, () -> server.chat().membersOf(group).size() == 3);
        assertEquals(Arrays.asList(bob, carl, eve), server.chat().membersOf(group));
        TestApp.waitFor(3000, () -> manage.memberAdapter.getCount() == 2);
        assertEquals(2, manage.memberAdapter.getCount());

        // add him again
        members.performItemClick(null, tile(detail.memberAdapter, 2131165401L), 0);
        CardcaseTransmitActivity add = TestApp.open(CardcaseTransmitActivity.class, shadowOf(detail).getNextStartedActivity());
        // The picker opened from the detail screen lists a single card; confirming it puts Dan
        // back.
        assertEquals(1, add.cardAdapter.getCount());
        add.findViewById(R.id.base_top_right_text).performClick();
        add.findViewById(R.id.btn_bottom_confirm).performClick();
        TestApp.waitFor(3000, () -> server.chat().membersOf(group).size() == 4);
        // Dan is re-added at the end of the member list, after Carl and Eve.
        assertEquals(Arrays.asList(bob, carl, eve, dan), server.chat().membersOf(group));

        // For the owner, quit dismisses the whole group: after confirming, the detail screen
        // finishes and the server no longer knows the group's name.
        detail.findViewById(R.id.group_detail_quit).performClick();
        confirm(null);
        TestApp.waitFor(3000, () -> detail.isFinishing());
        assertNull(server.chat().nameOf(group));
        // back in the chat of the dismissed group, which closes
        shadowOf(chat).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void memberMutesTheGroupAndLeavesIt() throws Exception {
        StandInServer server = TestApp.server();
        long ann = server.accounts().addAccount("13916000061", "secret");
        long carl = server.accounts().addAccount("13916000062", "secret");
        TestApp.login("13916000063", "secret", "Bob");
        long bob = server.accounts().accountIdOf("13916000063");
        // Ann, Bob and Carl form a group on the server; the leave label checked below shows Bob is
        // treated as a member, not as the owner.
        long group = ChatJobsTest.createGroup(ann, bob, carl);

        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_MESSAGE_TAG_ID", group);
        intent.putExtra("INTENT_KEY_CIRCLE_GROUP_TYPE", 1);
        CircleGroupDetailActivity detail = TestApp.open(CircleGroupDetailActivity.class, intent);
        // Four entries for three members, awaited because the detail screen loads them
        // asynchronously.
        TestApp.waitFor(3000, () -> detail.memberAdapter.getCount() == 4);
        assertEquals(4, detail.memberAdapter.getCount());
        assertEquals(detail.getString(R.string.group_detail_leave), detail.actionButton.getText().toString());

        // The setting is read before the toggle so the check holds whichever way it started.
        boolean warn = AccountManager.getUserSettings().isAlertNewMessageForGroup();
        detail.findViewById(R.id.group_detail_notice_toggle).performClick();
        assertEquals(!warn, AccountManager.getUserSettings().isAlertNewMessageForGroup());

        // For a member, quit means leaving: after confirming, Bob is gone from the server's list
        // and Ann and Carl stay in their order.
        detail.findViewById(R.id.group_detail_quit).performClick();
        confirm(null);
        TestApp.waitFor(3000, () -> detail.isFinishing());
        assertEquals(Arrays.asList(ann, carl), server.chat().membersOf(group));
        assertTrue(detail.isFinishing());
    }
}

/*
 * Tests of recommending a card or the app by SMS. Each test logs in a fresh account, opens the
 * screen the app would reach and follows the intents it starts. The outgoing text is read from the
 * SmsManager shadow for the default subscription through lastSms. The tests then check the
 * destination, that the joined parts carry a /card/qr?c= link, and the toast. The phone-book test
 * first adds one server account and two device contacts, so the recommend list has both a
 * registered and an unregistered contact.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Recommending my card and the app to friends: by SMS through Robolectric's SmsManager shadow, and
 * the links the stand-in server hands out for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendJobsTest {

    /** Screens missing from the manifest are refused, as on a phone. */
    @Before
    public void checkActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    static ShadowSmsManager.TextMultipartParams lastSms() {
        // Only multipart sends are recorded here; the value stays null until the app sends one,
        // which the tests poll on.
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()))
                .getLastSentMultipartTextMessageParams();
    }

    @Test
    public void recommendMyCardBySmsToAFriend() throws Exception {
        TestApp.login("13920000101", "secret1", "Ann");
        // The test starts from the promote screen and opens the intent its button starts, so the
        // screen receives the extras the app passes.
        NewVipPromoteClassActivity promote = TestApp.open(NewVipPromoteClassActivity.class, new Intent());
        promote.findViewById(R.id.vip_promote_promote_button).performClick();
        RecommendCardToFriendActivity screen = TestApp.open(RecommendCardToFriendActivity.class,
                shadowOf(promote).getNextStartedActivity());
        ListView rows = screen.findViewById(R.id.input_list);
        // The first row of input_list holds the phone field.
        EditText phone = rows.getChildAt(0).findViewById(R.id.edit);
        phone.requestFocus();
        phone.setText("13920000199");
        screen.findViewById(R.id.submit_btn).performClick();
        // The SMS goes out after a delay, so the test polls for up to 5000 ms.
        TestApp.waitFor(5000, () -> lastSms() != null);

        assertEquals("13920000199", lastSms().getDestinationAddress());
        long cardId = AppSession.getInstance().getDefaultVcardId();
        // The parts are joined because a long text may be split; the link carries the session's
        // default card id.
        assertTrue(String.join("", lastSms().getParts()).contains("/card/qr?c=" + cardId));
        assertEquals(screen.getString(R.string.MNA_share_send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendAnSmsInvitationWithMyCardLink() throws Exception {
        TestApp.login("13920000102", "secret1", "Ann");
        // ShareJobsTest.install puts the named package on the device before the share screen
        // opens.
        ShareJobsTest.install("com.android.mms");
        ShareInfoToFriendActivity share = TestApp.open(ShareInfoToFriendActivity.class, new Intent());
        // The test waits until the SMS item has a click listener, because it gets one only after
        // the screen has finished loading.
        TestApp.waitFor(3000, () -> share.findViewById(R.id.share_item_sms).hasOnClickListeners());
        share.findViewById(R.id.share_item_sms).performClick();
        RecommendSMSSendActivity screen = TestApp.open(RecommendSMSSendActivity.class,
                shadowOf(share).getNextStartedActivity());
        // A five-digit number is refused with the invalid-phone toast.
        screen.phoneInput.setText("12345");
        screen.findViewById(R.id.sms_submit_btn).performClick();
        assertEquals(screen.getString(R.string.tip_phone_invalid), ShadowToast.getTextOfLatestToast());

        screen.phoneInput.setText("13920000198");
        // The test waits until the message field holds a card link before submitting.
        TestApp.waitFor(5000, () -> screen.messageInput.getText().toString().contains("/card/qr?c="));
        screen.findViewById(R.id.sms_submit_btn).performClick();
        assertEquals("13920000198", lastSms().getDestinationAddress());
        // The sent body must equal the message field's text exactly.
        assertEquals(screen.messageInput.getText().toString(), String.join("", lastSms().getParts()));
        assertTrue(String.join("", lastSms().getParts()).contains("/card/qr?c="));
        assertEquals(screen.getString(R.string.tip_invite_send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendTheAppToFriendsFromThePhoneBook() throws Exception {
        // Only the first of the two contacts added below has a server account, and that account is
        // named.
        TestApp.server().accounts().setName(TestApp.server().accounts().addAccount("13920000197", "secret1"), "Bob");
        TestApp.login("13920000103", "secret1", "Ann");
        org.robolectric.Robolectric.setupContentProvider(device.ContactsStandInProvider.class,
                android.provider.ContactsContract.AUTHORITY);
        // The repository reads its groups before the two contacts are added.
        com.zalrinex.android.vcard.contacts.ContactRepository.getInstance().getGroups(true);
        PhoneBookJobsTest.addContact("Bob", "13920000197");
        PhoneBookJobsTest.addContact("Carl", "13920000196");
        MessageMainActivity main = MessageMainJobsTest.openMessageTab();
        main.findViewById(R.id.layout_new_sign).performClick();
        RecommendToFriendActivity screen = TestApp.open(RecommendToFriendActivity.class,
                shadowOf(main).getNextStartedActivity());
        // The list must reach four rows, with the two contacts at positions 1 and 3.
        TestApp.waitFor(5000, () -> screen.listAdapter.getCount() == 4);
        ListView list = screen.findViewById(R.id.list);
        assertEquals("Bob", ((android.widget.TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name)).getText().toString());
        assertEquals("Carl", ((android.widget.TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.name)).getText().toString());

        // Pressing the button in row 3 sends the invitation to that row's number.
        list.getAdapter().getView(3, null, list).findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(5000, () -> lastSms() != null);
        assertEquals("13920000196", lastSms().getDestinationAddress());
    }
}

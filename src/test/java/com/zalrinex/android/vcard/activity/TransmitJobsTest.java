/*
 * One test forwards a cached card to a contact that has a server account, and checks the result on
 * the server's chat side. Two cards are put in CardCache: the one being sent and the friend's,
 * which becomes the only recipient. Confirming with nothing chosen must give a toast. After Hal is
 * chosen the friend must get exactly one message naming the sent card, and the screen must finish.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.UserCard;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransmitJobsTest {

    /**
     * Builds a UserCard with only its id, account id, alias and company set.
     */
    private static UserCard card(long cardId, long accountId, String alias, String company) {
        UserCard card = new UserCard();
        card.setCardId(cardId);
        card.setAccountId(accountId);
        card.setAlias(alias);
        card.setCompanyName(company);
        return card;
    }

    @Test
    public void aCardSentOnReachesTheChosenAccount() throws Exception {
        long friend = TestApp.server().accounts().addAccount("13915000006", "secret6");
        TestApp.login("13915000005", "secret5", "Fay");
        // Gus's card (account 999) is the one forwarded; Hal's card belongs to the friend's
        // account and is the recipient.
        CardCache.getInstance().insertCard(card(150001L, 999L, "Gus", "Acme"));
        CardCache.getInstance().insertCard(card(150002L, friend, "Hal", "Beta"));

        CardcaseTransmitActivity transmit = TestApp.open(CardcaseTransmitActivity.class, new Intent()
                .putExtra("INTENT_CODE_NAME", 2016).putExtra("INTENT_KEY_VCARD_ID", 150001L)
                .putExtra("INTENT_KEY_ACCOUNT_ID", 999L));
        // The screen shows a dialog on opening, which must be accepted before the list is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        ListView list = (ListView) transmit.findViewById(R.id.transmit_list);
        // Waits up to 3 s for both cached contacts to appear.
        TestApp.waitFor(3000, () -> list.getAdapter().getCount() == 2);
        transmit.confirmButton.performClick();
        assertEquals(transmit.getString(R.string.transmit_select_contacts), ShadowToast.getTextOfLatestToast());

        // The list order is not fixed, so Hal's row is 0 if item 0 is Hal and otherwise 1, since
        // the list holds two rows.
        int hal = "Hal".equals(((com.zalrinex.android.vcard.model.BaseUser) list.getAdapter().getItem(0)).getAlias()) ? 0 : 1;
        shadowOf(list).performItemClick(hal);
        transmit.confirmButton.performClick();
        // Waits up to 5 s for the message to reach the friend on the server.
        TestApp.waitFor(5000, () -> !TestApp.server().chat().messagesOf(friend).isEmpty());

        List<JsonObject> got = TestApp.server().chat().messagesOf(friend);
        assertEquals(1, got.size());
        assertTrue(got.get(0).toString().contains("Gus"));
        assertTrue(transmit.isFinishing());
    }
}

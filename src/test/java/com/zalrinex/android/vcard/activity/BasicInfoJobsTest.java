/*
 * Checks the first-login flow in which a new user has to fill in basic information. An empty save
 * is refused with a toast. A full form is then saved; it moves on to the card screen, stores the
 * profile fields on the server, and clears the session's need-basic-info flag. fillInAndSave
 * performs the form steps as a user would and returns the next activity the form starts.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasicInfoJobsTest {

    @Test
    public void fillInBasicInfoAfterTheFirstLogin() throws Exception {
        // A null name leaves the profile incomplete, and the intent that login returns leads to
        // the basic-info form.
        Intent intent = TestApp.login("13911000041", "secret41", null);
        NewBasicMsageActivity basic = TestApp.open(NewBasicMsageActivity.class, intent);
        basic.findViewById(R.id.card_info_save).performClick();
        // Saving with nothing filled in shows the name hint as a toast, and nothing is sent.
        assertEquals(basic.getString(R.string.my_info_basic_msg_name_hint), ShadowToast.getTextOfLatestToast());

        Intent next = fillInAndSave(basic, "Gus", "13911000041");
        assertEquals(MyCardActivity.class.getName(), next.getComponent().getClassName());
        long id = TestApp.server().accounts().accountIdOf("13911000041");
        JsonObject profile = TestApp.server().accounts().profileOf(id);
        assertEquals("Gus", profile.get("name").getAsString());
        // Sex 1 is whatever the gender dialog had preselected, because the helper accepts it with
        // OK and changes nothing.
        assertEquals(1, profile.get("sex").getAsInt());
        assertEquals("Fuzhou, Fujian", profile.get("address").getAsString());
        assertEquals("gus@mail.example", profile.get("email").getAsString());
        assertEquals("Customer", profile.get("industry").getAsString());
        assertFalse(AppSession.getInstance().isNeedBasicInfo());
    }

    /** Fills the form as a user does (gender and industry picked, address and email typed) and saves it. */
    static Intent fillInAndSave(NewBasicMsageActivity basic, String name, String mobile) throws Exception {
        ((EditText) basic.findViewById(R.id.card_info_name_value)).setText(name);
        ((EditText) basic.findViewById(R.id.card_info_mobile_value)).setText(mobile);
        basic.findViewById(R.id.card_info_gender_value).performClick();
        // OK accepts the preselected choice of the gender dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        ((EditText) basic.findViewById(R.id.card_info_addr_value)).setText("Fuzhou, Fujian");
        ((EditText) basic.findViewById(R.id.card_info_email_value)).setText(name.toLowerCase() + "@mail.example");
        basic.findViewById(R.id.card_info_industry_value).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ayr_card_dlg_listview)).performItemClick(null, 1, 1);
        basic.findViewById(R.id.card_info_save).performClick();
        // The save asks for confirmation first; the request is sent only after OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        // Polls for up to ten seconds for the activity the form starts once the server replies.
        return TestApp.waitFor(10000, () -> shadowOf(basic).getNextStartedActivity());
    }
}

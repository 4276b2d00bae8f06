/*
 * Checks that binding a partner account saves it into the user's own profile on the server. The
 * screen rejects an empty name with a toast. With a name it finishes with RESULT_OK and an edit
 * flag in the result intent, and the profile holds the name and a URL built from it.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPartnerJobsTest {

    @Test
    public void aBoundQqAccountIsSavedInMyProfile() throws Exception {
        TestApp.login("13915000007", "secret7", "Ivy");
        // The request code 2041 and the single-top flag are passed the way a caller opens this
        // screen.
        CardcaseBindPartnerActivity bind = TestApp.open(CardcaseBindPartnerActivity.class, new Intent()
                .putExtra("INTENT_CODE_NAME", 2041).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        bind.findViewById(R.id.bind_account_button).performClick();
        // An empty name is refused with the name hint before any request is sent.
        assertEquals(bind.getString(R.string.common_input_hint_name), ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.bind_account_name)).setText("ivyqq");
        bind.findViewById(R.id.bind_account_button).performClick();
        // The screen finishes only after the server answers, so the result and the profile are
        // checked after this wait.
        TestApp.waitFor(5000, () -> bind.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(shadowOf(bind).getResultIntent().getBooleanExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", false));
        JsonObject profile = TestApp.server().accounts().profileOf(
                TestApp.server().accounts().accountIdOf("13915000007"));
        assertEquals("ivyqq", profile.get("tencentQQNo").getAsString());
        // The URL stored in the profile is a fixed prefix followed by the bound name.
        assertEquals("http://user.qzone.qq.com/ivyqq", profile.get("tencentQQUrl").getAsString());
    }
}

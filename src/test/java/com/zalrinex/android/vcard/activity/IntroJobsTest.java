/*
 * Checks two intro screens: a read-only page that shows the title and text passed in its intent
 * extras, and an enterprise intro editor that saves to the server and returns the new text as its
 * result. The second test first makes the logged-in user a member of a new enterprise, then opens
 * the editor by that enterprise's id.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An intro page and the edit of an enterprise's intro. */
@RunWith(RobolectricTestRunner.class)
public class IntroJobsTest {

    @Test
    public void introPageShowsTheTextAndTitleItsCallerGives() throws Exception {
        TestApp.login("13918000061", "secret61", "Ray");
        Intent intent = new Intent().putExtra("INTENT_KEY_TITLE_NAME", "Self intro")
                .putExtra("INTENT_KEY_INTRO", "I make cards.");
        CommonIntroActivity intro = TestApp.open(CommonIntroActivity.class, intent);
        // Both values come straight from the extras INTENT_KEY_TITLE_NAME and INTENT_KEY_INTRO.
        assertEquals("Self intro", intro.getTopTitleTextView().getText().toString());
        assertEquals("I make cards.", ((TextView) intro.findViewById(R.id.tv_intro)).getText().toString());
    }

    @Test
    public void editingTheEnterpriseIntroSavesIt() throws Exception {
        TestApp.login("13918000062", "secret62", "Sue");
        // The enterprise starts with "Old intro", so a matching value on the server later can only
        // come from the edit.
        long enterprise = TestApp.server().people().addEnterprise("Sue Co", 0L, 1, "Old intro", null);
        // The logged-in account, looked up by MyInfoJobsTest.me, is linked to the enterprise
        // before the editor opens.
        TestApp.server().people().addMember(enterprise, MyInfoJobsTest.me("13918000062"), 1);
        NewCommonIntroEditActivity edit = TestApp.open(NewCommonIntroEditActivity.class,
                new Intent().putExtra("INTENT_KEY_ENTERPRISE_ID", enterprise));

        // The edit button comes first so the text field is editable; pressing reset_includ
        // afterwards saves the text to the server.
        edit.findViewById(R.id.business_card_btn_edit).performClick();
        ((EditText) edit.findViewById(R.id.intro_edit_text)).setText("We print cards.");
        edit.findViewById(R.id.reset_includ).performClick();

        // The server write is awaited before the toast check, since both follow an asynchronous
        // save.
        assertTrue(TestApp.waitFor(5000, () -> "We print cards.".equals(TestApp.server().people().aboutOf(enterprise))));
        TestApp.waitFor(5000, () -> edit.getString(R.string.info_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(edit.getString(R.string.info_save_success), ShadowToast.getTextOfLatestToast());
        // Going back returns RESULT_OK with the saved text under INTENT_KEY_INTRO, so the caller
        // gets the new intro without reloading.
        edit.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("We print cards.", shadowOf(edit).getResultIntent().getStringExtra("INTENT_KEY_INTRO"));
    }
}

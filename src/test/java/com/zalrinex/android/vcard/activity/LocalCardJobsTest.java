/*
 * Adds a card by hand from a photographed front, checks that a missing surname blocks the save,
 * then fills the fields, picks a type from the drop-down and saves. The saved card is then checked
 * three ways: in the server's card case for the account, in the local CardCache under the mobile
 * number, and on the info screen opened by the cached contact's user id.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.BaseUser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalCardJobsTest {

    @Test
    public void aCardAddedByHandIsSavedAndShown() throws Exception {
        TestApp.login("13915000001", "secret1", "Ann");
        // The camera hands on the photo of the card's front.
        File front = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.jpg");
        // A small file is written in the app's cache directory so the path passed under
        // INTENT_KEY_CARD_SCAN_PATH_FRONT names an existing file.
        try (FileOutputStream out = new FileOutputStream(front)) {
            out.write(new byte[] { 1, 2, 3 });
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardcaseLocalAddCardActivity.class)
                .putExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT", front.getPath());
        CardcaseLocalAddCardActivity add = TestApp.open(CardcaseLocalAddCardActivity.class, intent);
        add.findViewById(R.id.vcard_ocr_save_button).performClick();
        // Saving with an empty surname shows the surname label as the toast and leaves the screen
        // open.
        assertEquals(add.getString(R.string.label_surname), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.vcard_add_surname_field)).setText("Li");
        ((EditText) add.findViewById(R.id.vcard_add_firstname_field)).setText("Mei");
        ((EditText) add.findViewById(R.id.vcard_add_name_field)).setText("Sales");
        ((EditText) add.findViewById(R.id.vcard_company_name_field)).setText("Acme");
        ((EditText) add.findViewById(R.id.cardcase_phone_mobile_text)).setText("13800138000");
        ((EditText) add.findViewById(R.id.vcard_company_address_field)).setText("1 Road");
        add.findViewById(R.id.vcard_ocr_type_text).performClick();
        // The type field opens a popup whose content is a ListView, and item 1 is picked through
        // its shadow.
        shadowOf((ListView) add.dropdownboxPop.getContentView()).performItemClick(1);
        add.findViewById(R.id.vcard_ocr_save_button).performClick();
        // The screen finishes once the card is stored, which may take up to 10 seconds here.
        TestApp.waitFor(10000, () -> add.isFinishing());

        long me = TestApp.server().accounts().accountIdOf("13915000001");
        List<JsonObject> kept = TestApp.server().cardcase().contactsOf(me);
        assertEquals(1, kept.size());
        assertEquals("13800138000", kept.get(0).get("mobileTelphone").getAsString());
        // The cache is looked up by mobile number; the first match must carry the same card id as
        // the contactCardId the server issued.
        BaseUser saved = CardCache.getInstance().queryByKey("13800138000").get(0);
        assertEquals(kept.get(0).get("contactCardId").getAsLong(), (long) saved.getCardId());

        CardcaseLocalUserInfoActivity info = TestApp.open(CardcaseLocalUserInfoActivity.class,
                new Intent().putExtra("INTENT_KEY_CONTACT_ID", (int) saved.getUserId()));
        TestApp.waitFor(3000, () -> ((TextView) info.findViewById(R.id.alias)).length() > 0);
        // The alias is the surname followed by the first name with no space: "Li" and "Mei" give
        // "LiMei".
        assertEquals("LiMei", ((TextView) info.findViewById(R.id.alias)).getText().toString());
        assertEquals("Acme", ((TextView) info.findViewById(R.id.company)).getText().toString());
        // Only containment is checked, since the mobile text may hold more than the number.
        assertTrue(((TextView) info.findViewById(R.id.mobile)).getText().toString().contains("13800138000"));
    }
}

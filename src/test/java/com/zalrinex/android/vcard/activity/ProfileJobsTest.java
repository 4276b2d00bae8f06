/*
 * Exercises editing the logged-in user's own profile and viewing the head picture. openMyDetail
 * opens the detail screen with a fixed code, and each save on an edit screen goes through a
 * confirm dialog that pressOkOfLatestDialog accepts. The results are then read from the profile
 * the server keeps for the account. uploadPng sends a small generated PNG to the server's upload
 * endpoint as a multipart request and returns the file path from the reply, which is stored as the
 * head picture so the large-picture screen can load it.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My detail and its edit, my head picture. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    static NewCardDetailUserActivity openMyDetail() throws Exception {
        // The edit test and the head-picture test both open the detail screen through this one
        // call.
        return TestApp.open(NewCardDetailUserActivity.class, new Intent().putExtra("INTENT_CODE_NAME", 2029));
    }

    static void pressOkOfLatestDialog() {
        // Only the newest dialog is pressed, so this must run right after the action that opened
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
    }

    @Test
    public void editingMyDetailSavesItOnTheServer() throws Exception {
        TestApp.login("13918000041", "secret41", "Nia");
        NewCardDetailUserActivity detail = openMyDetail();
        assertEquals("Nia", ((TextView) detail.findViewById(R.id.txvNickName)).getText().toString());
        detail.findViewById(R.id.tv_barTextRight).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewCardDetailUserEditActivity.class.getName(), next.getComponent().getClassName());
        NewCardDetailUserEditActivity edit = TestApp.open(NewCardDetailUserEditActivity.class, next);

        // A save before the fields are filled still goes through the dialog and ends in a toast,
        // which is compared to a resource string.
        edit.findViewById(R.id.btn_save_card).performClick();
        pressOkOfLatestDialog();
        assertEquals(edit.getString(2131166829), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.card_details_user_last_name)).setText("Ng");
        ((EditText) edit.findViewById(R.id.card_details_user_first_name)).setText("Nia");
        ((TextView) edit.findViewById(R.id.card_details_user_detail_1)).setText("Shanghai");
        ((TextView) edit.findViewById(R.id.card_details_user_role)).setText("Sales");
        ((TextView) edit.findViewById(R.id.card_details_user_detail_2)).setText("Manager");
        ((EditText) edit.findViewById(R.id.card_details_user_password)).setText("nia01");
        // The second save uses the filled fields and again needs the dialog's OK.
        edit.findViewById(R.id.btn_save_card).performClick();
        pressOkOfLatestDialog();

        long id = MyInfoJobsTest.me("13918000041");
        // The wait polls the server until the profile has a surname, meaning the save request has
        // landed.
        assertTrue(TestApp.waitFor(5000, () -> TestApp.server().accounts().profileOf(id).has("surname")));
        JsonObject profile = TestApp.server().accounts().profileOf(id);
        assertEquals("Ng", profile.get("surname").getAsString());
        // "Manager", typed into detail_2, is stored as job, and "Shanghai" from detail_1 as
        // address; the role text is not checked.
        assertEquals("Manager", profile.get("job").getAsString());
        assertEquals(new JsonPrimitive("Shanghai"), profile.get("address"));
        assertEquals(edit.getString(2131165790), ShadowToast.getTextOfLatestToast());
        // The edit screen finishes after a successful save.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editingMyNamesOnMyCardSavesThemOnTheServer() throws Exception {
        // No name is given at login, so the names checked later can only come from this edit
        // screen.
        TestApp.login("13918000043", "secret43", null);
        MyCardUserEditActivity edit = TestApp.open(MyCardUserEditActivity.class, new Intent());
        ((EditText) edit.findViewById(R.id.my_card_user_edit_surname_et)).setText("Ng");
        ((EditText) edit.findViewById(R.id.my_card_user_edit_firstname_et)).setText("Ola");
        edit.findViewById(R.id.title_btn_right).performClick();
        pressOkOfLatestDialog();
        // The screen finishes only after the confirmed save, so waiting for it means the server
        // has the names.
        assertTrue(TestApp.waitFor(10000, () -> edit.isFinishing()));

        JsonObject profile = TestApp.server().accounts().profileOf(MyInfoJobsTest.me("13918000043"));
        assertEquals(new JsonPrimitive("Ng"), profile.get("surname"));
        assertEquals(new JsonPrimitive("Ola"), profile.get("firstName"));
    }

    /** Uploads a small PNG to the stand-in as the app's upload does; returns its path. */
    static String uploadPng() throws Exception {
        // An 8x8 bitmap in one color keeps the upload small, and its width is checked later on the
        // large view.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpURLConnection http = (HttpURLConnection) new URL(TestApp.server().getBaseUrl() + "/common/upload")
                .openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // The boundary b18 must match the markers written below: the part opens with --b18 and the
        // body ends with --b18--.
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=b18");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("--b18\r\nContent-Disposition: form-data; name=\"file\"; filename=\"head.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            out.write("\r\n--b18--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The regex keeps the string inside the reply's fileUrl array; a reply holding
            // "fileUrl":["/f/a.png"] gives "/f/a.png". Without that key the whole reply comes back
            // unchanged.
            return reply.replaceAll("(?s).*\"fileUrl\":\\[\"([^\"]+)\".*", "$1");
        }
    }

    @Test
    public void myHeadPictureOpensLarge() throws Exception {
        long id = MyInfoJobsTest.account("13918000042", "Oli");
        // The head picture is saved on the server before login, so the detail screen loads with
        // it.
        MyInfoJobsTest.post(id, "VCARD_MYINFO_SAVE", "{\"headImg\":\"" + uploadPng() + "\"}");
        TestApp.login("13918000042", "secret99", "Oli");
        NewCardDetailUserActivity detail = openMyDetail();
        detail.findViewById(R.id.img_head).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowUserHeadActivity.class.getName(), next.getComponent().getClassName());

        ShowUserHeadActivity head = TestApp.open(ShowUserHeadActivity.class, next);
        ImageView image = head.findViewById(R.id.show_big_user_head_image);
        // A width of 8 shows the loaded drawable matches the uploaded 8x8 bitmap.
        assertTrue(TestApp.waitFor(5000, () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8));
    }
}

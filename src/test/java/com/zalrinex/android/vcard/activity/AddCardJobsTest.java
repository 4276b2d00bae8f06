/*
 * End-to-end Robolectric tests of adding a card. They cover choosing the add method, camera
 * capture of one or both sides leading to the trim screen, trimming into the card form, uploading
 * a standard-format photo from the gallery, and saving a filled form, which ends on MyCardActivity
 * with the server holding the card and both uploaded pictures. Each test logs in with its own
 * mobile number on TestApp's shared server, so the accounts do not collide. Each screen is opened
 * from the intent the previous screen started, and the ImageProcessor text is cleared after every
 * test.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalrinex.android.camera.image.ImageProcessor;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddCardJobsTest {

    @After
    public void readNothing() {
        // Clears the text set through ImageProcessor.setText, as
        // takeBothSidesHandsTwoPicturesToTrim does, so later tests start without it.
        ImageProcessor.setText(null);
    }

    private static Intent next(Activity activity) throws Exception {
        // Returns null when nothing is started within 5 seconds, and assertOpens then fails.
        return TestApp.waitFor(5000, () -> shadowOf(activity).getNextStartedActivity());
    }

    private static void assertOpens(Class<?> screen, int code, Intent intent) {
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing request code fails this check.
        assertEquals(code, intent.getIntExtra("INTENT_CODE_NAME", 0));
    }

    @Test
    public void chooseHowToAddAndReadTheCameraHelp() throws Exception {
        // Only the logged-in session is needed; the intent the login opens is ignored.
        TestApp.login("13913000001", "secret1", "Ann Lee");
        AddVCardActivity add = TestApp.open(AddVCardActivity.class, new Intent());

        // Each click starts one intent, and next() consumes it before the next click, so the three
        // checks stay in order.
        add.findViewById(R.id.first_option_layout).performClick();
        assertOpens(AddVCardTemplateActivity.class, 2032, next(add));
        add.findViewById(R.id.second_option_layout).performClick();
        assertOpens(AddVCardCameraActivity.class, 2031, next(add));
        add.findViewById(R.id.third_option_layout).performClick();
        assertOpens(AddVCardFormatChooseActivity.class, 2033, next(add));

        ExplainCameraActivity help = TestApp.open(ExplainCameraActivity.class, new Intent());
        ((ViewPager) help.findViewById(R.id.explain_vp)).setCurrentItem(1);
        ImageView second = (ImageView) help.findViewById(R.id.dot_two);
        assertEquals(R.drawable.dot_bg_selected, shadowOf(second.getDrawable()).getCreatedFromResId());
    }

    /** Opens the camera as the add-card screen does, in one- or two-sided mode. */
    private static AddVCardCameraActivity camera(boolean twoSides) throws Exception {
        AddVCardCameraActivity camera = TestApp.open(AddVCardCameraActivity.class,
                new Intent().putExtra("INTENT_CODE_NAME", 2031));
        camera.findViewById(twoSides ? R.id.camera_btn_double : R.id.camera_btn_single).performClick();
        return camera;
    }

    /** Presses the shutter; the camera focuses and hands back its picture. */
    private static void shoot(AddVCardCameraActivity camera) throws Exception {
        camera.findViewById(R.id.camera_img_takephoto).performClick();
        // Advancing the clock by one second lets delayed shutter work run before the private
        // camera field is read by reflection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Camera open = ReflectionHelpers.getField(camera, "camera");
        ShadowCamera device = shadowOf(open);
        assertTrue(device.hasRequestedAutoFocus());
        // Reporting a successful focus to the callback is what lets the picture be taken; the
        // short wait then runs what follows.
        device.invokeAutoFocusCallback(true, open);
        TestApp.waitFor(300, () -> false);
    }

    @Test
    public void takeOneSideThenTrimOpensTheCardForm() throws Exception {
        TestApp.login("13913000002", "secret2", "Bo Chen");
        AddVCardCameraActivity camera = camera(false);
        shoot(camera);

        Intent trimIntent = next(camera);
        assertEquals(AddVCardTrimActivity.class.getName(), trimIntent.getComponent().getClassName());
        String front = trimIntent.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT");
        assertTrue(new File(front).isFile());
        // The camera screen finishes itself once it has handed the picture to trim.
        assertTrue(camera.isFinishing());

        AddVCardTrimActivity trim = TestApp.open(AddVCardTrimActivity.class, trimIntent);
        trim.findViewById(R.id.completeButton).performClick();
        TestApp.waitFor(300, () -> false);
        // Completing the trim shows an AlertDialog, and its positive button goes on to the form.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent form = next(trim);
        assertOpens(NewCardInfomationEditActivity.class, 2031, form);
        assertNotNull(form.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT"));
    }

    @Test
    public void takeBothSidesHandsTwoPicturesToTrim() throws Exception {
        TestApp.login("13913000003", "secret3", "Cy Wu");
        ImageProcessor.setText("Cy Wu");
        AddVCardCameraActivity camera = camera(true);
        shoot(camera);
        // The first shot is the front and the second the back; only after both does trim open.
        shoot(camera);

        Intent trimIntent = next(camera);
        assertEquals(AddVCardTrimActivity.class.getName(), trimIntent.getComponent().getClassName());
        assertTrue(new File(trimIntent.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT")).isFile());
        assertTrue(new File(trimIntent.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_BACK")).isFile());
    }

    /** A small card picture as the gallery hands it over. */
    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 90 by 54 bitmap, matching the card's 5:3 shape, saved as a JPEG at quality 80.
            Bitmap.createBitmap(90, 54, Bitmap.Config.RGB_565)
                    .compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    private static void pressDialogOk() {
        // These dialogs use the app's own layout, so the OK button is found by id rather than
        // through AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
    }

    @Test
    public void uploadAStandardCardPhotoGoesToTrim() throws Exception {
        TestApp.login("13913000004", "secret4", "Di Xu");
        AddVCardFormatChooseActivity choose = TestApp.open(AddVCardFormatChooseActivity.class,
                new Intent().putExtra("INTENT_CODE_NAME", 2033));
        choose.findViewById(R.id.layout_card_1).performClick();
        choose.findViewById(R.id.btn_next).performClick();
        // Pressing next before a picture is chosen starts nothing.
        assertNull(shadowOf(choose).getNextStartedActivity());

        choose.findViewById(R.id.option_one_layout).performClick();
        // The pick is answered with a file URI as if the gallery had returned it.
        Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File front = picture("front.jpg");
        shadowOf(choose).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(front)));
        choose.findViewById(R.id.btn_next).performClick();
        // Confirms the app dialog that next shows before trim opens.
        pressDialogOk();

        Intent trim = next(choose);
        assertEquals(AddVCardTrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(front.getPath(), trim.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT"));
        // Form 1 follows from the first card format chosen above.
        assertEquals(1, trim.getIntExtra("INTENT_KEY_CARD_FORM", 0));
    }

    @Test
    public void fillAndSaveTheNewCardUploadsItAndItsPictures() throws Exception {
        TestApp.login("13913000005", "secret5", "Eve Ma");
        final long account = TestApp.server().accounts().accountIdOf("13913000005");
        // Built as trim would send it: the camera request code, orientation 0 and both picture
        // paths.
        Intent fromTrim = new Intent().putExtra("INTENT_CODE_NAME", 2031)
                .putExtra("INTENT_KEY_CARD_ORIENTATION", 0)
                .putExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT", picture("a.jpg").getPath())
                .putExtra("INTENT_KEY_CARD_SCAN_PATH_BACK", picture("b.jpg").getPath());
        NewCardInfomationEditActivity form = TestApp.open(NewCardInfomationEditActivity.class, fromTrim);
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Ma");
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Eve");
        // Saving with no company name only shows a toast; nothing is sent.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(form.getString(R.string.empty_company_name), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_company)).setText("Acme");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13913000005");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("010-5550000");
        ((EditText) form.findViewById(R.id.et_email)).setText("eve@acme.example");
        ((EditText) form.findViewById(R.id.et_title)).setText("Chef");
        ((EditText) form.findViewById(R.id.et_mobile2)).setText("010-5550001");
        ((EditText) form.findViewById(R.id.et_url)).setText("www.acme.example");
        // The template field opens a list dialog of groups, and the first entry is picked.
        form.findViewById(R.id.tv_template).performClick();
        ListView groups = (ListView) ShadowDialog
                .getLatestDialog().findViewById(R.id.ayr_card_dlg_listview);
        shadowOf(groups).performItemClick(0);
        form.findViewById(R.id.btn_save).performClick();
        pressDialogOk();

        Intent home = next(form);
        assertEquals(MyCardActivity.class.getName(), home.getComponent().getClassName());
        MyCardActivity myCard = TestApp.open(MyCardActivity.class, home);
        // Polls the server for up to 20 seconds; returning null while the list is empty keeps
        // waiting.
        List<JsonObject> cards = TestApp.waitFor(20000, () -> {
            List<JsonObject> saved = TestApp.server().accounts().cardsOf(account);
            return saved.isEmpty() ? null : saved;
        });
        assertEquals(1, cards.size());
        // Both image fields hold /upload/ paths, so both pictures were uploaded and linked to the
        // card.
        assertTrue(cards.get(0).get("cardImgA").getAsString().startsWith("/upload/"));
        assertTrue(cards.get(0).get("cardImgB").getAsString().startsWith("/upload/"));
        // Waits until the first list entry carries a server id, which means the list was refreshed
        // from the server.
        TestApp.waitFor(5000, () -> myCard.cardList.get(0).getCardId() > 0);
        assertEquals(2, myCard.cardAdapter.getCount()); // the card and the add row
        assertEquals(cards.get(0).get("id").getAsLong(), myCard.cardList.get(0).getCardId().longValue());
        // Checks that each entered field reached the saved card.
        TemplateJobsTest.assertFieldsKept(cards.get(0), "Acme", "Chef", "13913000005", "010-5550000",
                "eve@acme.example", "010-5550001", "www.acme.example");
    }
}

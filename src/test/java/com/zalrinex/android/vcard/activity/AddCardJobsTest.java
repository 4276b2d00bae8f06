package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.zalrinex.android.camera.image.ImageProcessor;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddCardJobsTest {

    @After
    public void readNothing() {
        ImageProcessor.setText(null);
    }

    private static Intent next(Activity activity) throws Exception {
        return TestApp.waitFor(5000, () -> shadowOf(activity).getNextStartedActivity());
    }

    private static void assertOpens(Class<?> screen, int code, Intent intent) {
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(code, intent.getIntExtra("INTENT_CODE_NAME", 0));
    }

    @Test
    public void chooseHowToAddAndReadTheCameraHelp() throws Exception {
        TestApp.login("13913000001", "secret1", "Ann Lee");
        AddVCardActivity add = TestApp.open(AddVCardActivity.class, new Intent());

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Camera open = ReflectionHelpers.getField(camera, "camera");
        ShadowCamera device = shadowOf(open);
        assertTrue(device.hasRequestedAutoFocus());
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
        assertTrue(camera.isFinishing());

        AddVCardTrimActivity trim = TestApp.open(AddVCardTrimActivity.class, trimIntent);
        trim.findViewById(R.id.completeButton).performClick();
        TestApp.waitFor(300, () -> false);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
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
        shoot(camera);

        Intent trimIntent = next(camera);
        assertEquals(AddVCardTrimActivity.class.getName(), trimIntent.getComponent().getClassName());
        assertTrue(new File(trimIntent.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT")).isFile());
        assertTrue(new File(trimIntent.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_BACK")).isFile());
    }
}

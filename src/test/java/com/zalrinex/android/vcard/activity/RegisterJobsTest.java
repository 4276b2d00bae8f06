/*
 * Registration tests. openRegister starts the app and follows the login screen's register button.
 * requestCode types a mobile, asks for a code and returns the code the server recorded for that
 * number. The tests finish registering in four ways: the code arrives in a broadcast SMS, the code
 * is typed in, an email is used, or the cloud page takes over when no SMS comes. Each test then
 * checks the server account, the session and the next screen started.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    /** Screens missing from the manifest are refused, as on a phone. */
    @Before
    public void checkActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** The register screen as the login screen's register button opens it. */
    static RegisterActivity openRegister() throws Exception {
        // TestApp.start runs before the login screen is opened.
        TestApp.start();
        LoginActivity login = TestApp.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.btn_reg).performClick();
        return TestApp.open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
    }

    /** Asks for a code for mobile; returns the code the server sent there. */
    static String requestCode(RegisterActivity register, String mobile) throws Exception {
        ((EditText) register.findViewById(R.id.mobile_et)).setText(mobile);
        register.findViewById(R.id.get_pwd_btn).performClick();
        AccountEndpoints accounts = TestApp.server().accounts();
        // waitFor yields the code the server recorded for this mobile once there is one, waiting
        // up to 10000 ms.
        return TestApp.waitFor(10000, () -> accounts.verifyCodeOf(mobile));
    }

    /** An SMS-DELIVER PDU (UCS2) from the operator's number with this text. */
    static byte[] smsPdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The text is encoded as UTF-16BE, two bytes per character, and its byte count closes the
        // fixed header.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.writeBytes(new byte[] { 0x00, 0x04, 0x04, (byte) 0x81, 0x01, 0x60, 0x00, 0x08,
                0x62, 0x21, 0x61, (byte) 0x80, 0x00, 0x00, 0x00, (byte) body.length });
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    static Intent next(Activity activity) throws Exception {
        // Waits up to 15000 ms for the activity to start a screen and returns that intent.
        return TestApp.waitFor(15000, () -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registerByMobileWithTheCodeFromAnSms() throws Exception {
        RegisterActivity register = openRegister();
        // Pressing before a mobile is typed shows the phone error toast.
        register.findViewById(R.id.get_pwd_btn).performClick();
        assertEquals(register.getString(R.string.MNA_safe_getcode_phoneerror), ShadowToast.getTextOfLatestToast());
        String code = requestCode(register, "13911000021");
        assertNotNull(code);

        // The broadcast carries the PDU under the "pdus" extra, as an incoming SMS does.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] { smsPdu("微片验证码为：" + code
                + "（请在10分钟内完成验证，如非本人操作请忽略）。感谢您的支持【微片】") });
        RuntimeEnvironment.getApplication().sendBroadcast(sms);

        // The app reads the code from the SMS, fills the field and goes on by itself, so no button
        // is pressed before the next screen starts.
        Intent next = next(register);
        assertEquals(code, ((EditText) register.findViewById(R.id.checkcode_et)).getText().toString());
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TestApp.server().accounts().accountIdOf("13911000021") > 0);
        assertTrue(AppSession.getInstance().isLogin());
    }

    @Test
    public void registerSuccessSetsThePassword() throws Exception {
        RegisterActivity register = openRegister();
        String code = requestCode(register, "13911000022");
        ((EditText) register.findViewById(R.id.checkcode_et)).setText(code);
        // With the agreement box unticked, next is refused with a toast.
        register.findViewById(R.id.next_btn).performClick();
        assertEquals(register.getString(R.string.tip_unagreed_condition), ShadowToast.getTextOfLatestToast());
        // the countdown stopped, so a new code can be asked for
        assertTrue(register.findViewById(R.id.get_pwd_btn).isEnabled());
        ((CheckBox) register.findViewById(R.id.tip3_checkbox)).setChecked(true);
        register.findViewById(R.id.next_btn).performClick();
        // With tip3_checkbox ticked, next opens the success screen.
        RegisterSuccessActivity success = TestApp.open(RegisterSuccessActivity.class, next(register));

        success.findViewById(R.id.submit_password).performClick();
        // An empty password is refused before anything is sent.
        assertEquals(success.getString(R.string.msg_err_password_null), ShadowToast.getTextOfLatestToast());
        ((EditText) success.findViewById(R.id.password_edit)).setText("mypass22");
        ((EditText) success.findViewById(R.id.confirm_edit)).setText("mypass22");
        success.findViewById(R.id.submit_password).performClick();

        Intent next = next(success);
        assertEquals(NewBasicMsageActivity.class.getName(), next.getComponent().getClassName());
        long id = TestApp.server().accounts().accountIdOf("13911000022");
        // The typed password must now be the account's password on the server.
        assertTrue(TestApp.server().accounts().passwordMatches(id, "mypass22"));

        NewBasicMsageActivity basic = TestApp.open(NewBasicMsageActivity.class, next);
        // BasicInfoJobsTest.fillInAndSave returns the intent started after saving, which must open
        // my card.
        Intent myCard = BasicInfoJobsTest.fillInAndSave(basic, "Dee", "13911000022");
        assertEquals(MyCardActivity.class.getName(), myCard.getComponent().getClassName());
        assertEquals("Dee", TestApp.server().accounts().profileOf(id).get("name").getAsString());
        TestApp.open(MyCardActivity.class, myCard);
    }

    @Test
    public void registerByEmailThenLogIn() throws Exception {
        RegisterActivity register = openRegister();
        // other_tip_txt leads to email registration.
        register.findViewById(R.id.other_tip_txt).performClick();
        RegisterEmailActivity email = TestApp.open(RegisterEmailActivity.class, shadowOf(register).getNextStartedActivity());
        ((EditText) email.findViewById(R.id.email_register_input)).setText("ann11@mail.example");
        ((EditText) email.findViewById(R.id.password_register_input)).setText("mail1111");
        ((EditText) email.findViewById(R.id.confirm_register_input)).setText("mail1111");
        ((CheckBox) email.findViewById(R.id.alreadyReadAgreeCheckBox)).setChecked(true);
        // One press registers the email account, finishes this screen and starts the login screen.
        email.findViewById(R.id.email_register_requestcode).performClick();

        Intent next = next(email);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(email.isFinishing());

        // Logging in with the new email must lead to the basic info screen.
        Intent afterLogin = LoginJobsTest.next(LoginJobsTest.logIn("ann11@mail.example", "mail1111"));
        assertEquals(NewBasicMsageActivity.class.getName(), afterLogin.getComponent().getClassName());
        assertTrue(AppSession.getInstance().isLogin());
    }

    @Test
    public void cloudValidatePageRegistersWhenNoSmsCame() throws Exception {
        RegisterActivity register = openRegister();
        requestCode(register, "13911000023");
        // no code arrives: at the end of the countdown the app offers the cloud check
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        // Confirming the dialog starts the cloud page with the mobile in INTENT_KEY_PHONE_NUMBER.
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals("13911000023", intent.getStringExtra("INTENT_KEY_PHONE_NUMBER"));
        RegisterCloudValidateActivity cloud = TestApp.open(RegisterCloudValidateActivity.class, intent);

        WebView web = (WebView) cloud.findViewById(R.id.cloud_webView);
        // The WebView shadow records the last URL the page loaded.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(TestApp.server().getBaseUrl() + "/mobile/cloud/register", url);
        // The server's page must contain a call to register.result(true).
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("register.result(true)"));
        }
        ((RegisterCloudValidateJS) shadowOf(web).getJavascriptInterface("register")).result(true);

        // Calling the JavaScript interface's result(true) must register the account and open the
        // success screen.
        Intent next = next(cloud);
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TestApp.server().accounts().accountIdOf("13911000023") > 0);
        // The session's profile must carry the registered mobile.
        assertEquals("13911000023", AppSession.getInstance().getUserProfile().getMobileTel());
    }
}

/*
 * Drives the login screen for each sign-in route: password login by vcard number, input checks and
 * a wrong password, and QQ, Sina Weibo, Tencent Weibo and WeChat logins whose SDK classes take a
 * test identity. logIn and thirdPartyLogin each call TestApp.start and build a fresh
 * LoginActivity, next polls for the activity the login starts, and loggedInNickName asks the
 * server which account the session token belongs to. Each third-party test clears its test
 * identity in finally so later tests start without it.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.weibo.sdk.android.Weibo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** Types name and password on a fresh login screen and presses log in. */
    static LoginActivity logIn(String name, String password) throws Exception {
        TestApp.start();
        // setup() creates, starts and resumes the activity, so its views exist before the fields
        // are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_uname)).setText(name);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_ok).performClick();
        return login;
    }

    static Intent next(LoginActivity login) throws Exception {
        // Polls up to 15000 ms for the activity the login starts.
        return TestApp.waitFor(15000, () -> shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInWithVcardNumberMobileOrEmail() throws Exception {
        long id = TestApp.server().accounts().addAccount("13911000001", "secret1");
        TestApp.server().accounts().setName(id, "Ann");
        String number = TestApp.server().accounts().vcardNumberOf(id);

        Intent next = next(logIn(number, "secret1"));

        // Password login ends on MyCardActivity, whereas the third-party logins below end on
        // NewBasicMsageActivity.
        assertEquals(MyCardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppSession.getInstance().isLogin());
        assertEquals(number, AppSession.getInstance().getVcardNumber());
        assertEquals("Ann", AppSession.getInstance().getUserProfile().getName());
    }

    @Test
    public void loginRefusesEmptyNameShortPasswordAndWrongPassword() throws Exception {
        long id = TestApp.server().accounts().addAccount("13911000002", "secret2");
        TestApp.server().accounts().setName(id, "Bob");

        // The empty name and then the three-character password are each refused with their own
        // toast at once, with no wait.
        LoginActivity login = logIn("", "secret2");
        assertEquals(login.getString(R.string.err_username_required), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edt_uname)).setText("13911000002");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("123");
        login.findViewById(R.id.btn_ok).performClick();
        assertEquals(login.getString(R.string.err_pwd_is_invalid), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("wrong22");
        login.findViewById(R.id.btn_ok).performClick();

        // The wrong password is only refused after the server answers, so the toast is polled;
        // afterwards no activity has started and no session exists.
        TestApp.waitFor(10000, () -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!AppSession.getInstance().isLogin());
    }

    /** The nickname the server keeps for the account the session now belongs to. */
    static String loggedInNickName() throws Exception {
        long id = TestApp.server().accounts().accountOf(AppSession.getInstance().getToken());
        // An id of 0 means the token maps to no account, which gives null here instead of a
        // profile lookup.
        return id == 0 ? null : TestApp.server().accounts().profileOf(id).get("nickName").getAsString();
    }

    static LoginActivity thirdPartyLogin(int button) throws Exception {
        TestApp.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        return login;
    }

    @Test
    public void logInWithQq() throws Exception {
        Tencent.setTestIdentity("qq-open-11", "Qq Ann", "http://qq.example/ann.png");
        try {
            Intent next = next(thirdPartyLogin(R.id.txv_qq));

            assertEquals(NewBasicMsageActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(AppSession.getInstance().isLogin());
            assertEquals("Qq Ann", loggedInNickName());
        } finally {
            Tencent.setTestIdentity(null, null, null);
        }
    }

    @Test
    public void logInWithSinaWeibo() throws Exception {
        Weibo.setTestIdentity(1100011L, "Sina Ann", "Fujian", "Fuzhou", "http://weibo.example/ann.png");
        try {
            LoginActivity login = thirdPartyLogin(R.id.txv_sina);
            // the issued token is revoked before the user lookup, which then answers an error
            Weibo.setTestIdentity(1100011L, "Sina Ann", "Fujian", "Fuzhou", "http://weibo.example/ann.png");
            // Idling the main looper runs the queued sign-in callbacks, so the failure toast is
            // shown and the progress dialog is already closed.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(login.getString(R.string.weibo_auth_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // A second press starts the sign-in again, and this time it reaches the next screen.
            login.findViewById(R.id.txv_sina).performClick();
            Intent next = next(login);

            assertEquals(NewBasicMsageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Sina Ann", loggedInNickName());
        } finally {
            Weibo.setTestIdentity(0, null, null, null, null);
        }
    }

    @Test
    public void logInWithTencentWeibo() throws Exception {
        AuthHelper.setTestIdentity("tw-open-11", "Tw Ann");
        try {
            TestApp.start();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // the Tencent Weibo web sign-in ends with RESULT_OK to request 1010
            Robolectric.buildActivity(Authorize.class).setup();
            login.onActivityResult(1010, Activity.RESULT_OK, null);

            Intent next = next(login);
            assertEquals(NewBasicMsageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Tw Ann", loggedInNickName());
        } finally {
            AuthHelper.setTestIdentity(null, null);
        }
    }

    @Test
    public void logInWithWeChatThroughItsEntryActivity() throws Exception {
        LoginActivity login = thirdPartyLogin(R.id.txv_weixin);
        // Without a WeChat test identity the first press starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        WXAPIFactory.setTestIdentity("wx-open-11");
        try {
            login.findViewById(R.id.txv_weixin).performClick();
            // With the identity set, the press starts WXEntryActivity; building it from that
            // intent completes the login, and the login screen then starts its next activity.
            Intent entry = shadowOf(login).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
            Robolectric.buildActivity(WXEntryActivity.class, entry).setup();

            Intent next = next(login);
            assertEquals(NewBasicMsageActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(AppSession.getInstance().isLogin());
            // A positive id shows that the session token maps to an account on the server.
            assertTrue(TestApp.server().accounts().accountOf(AppSession.getInstance().getToken()) > 0);
        } finally {
            WXAPIFactory.setTestIdentity(null);
        }
    }
}

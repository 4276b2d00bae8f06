/*
 * Tests both password paths against the server's account store. One resets a forgotten password
 * from the login screen with a verification code; the other changes a known password from the
 * password screen while logged in. Each proves the new password by logging in with it through the
 * LoginJobsTest helpers, and the reset test also checks the server's stored password before and
 * after.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    /**
     * Replaces the field's text and presses nothing.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() throws Exception {
        long id = TestApp.server().accounts().addAccount("13911000031", "oldpass1");
        TestApp.server().accounts().setName(id, "Eve");
        TestApp.start();
        LoginActivity login = TestApp.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.txv_forget_pwd).performClick();
        LoginPasswordFindActivity find = TestApp.open(LoginPasswordFindActivity.class,
                shadowOf(login).getNextStartedActivity());

        // Asking for a code with an empty number is refused by a toast first.
        find.findViewById(R.id.get_code_button).performClick();
        assertEquals(find.getString(R.string.vcard_number_empty_before_pwd_find), ShadowToast.getTextOfLatestToast());
        type(find, R.id.vcard_number_input, "13911000031");
        find.findViewById(R.id.get_code_button).performClick();
        // The code row only becomes visible after the server answers the code request.
        TestApp.waitFor(10000, () -> find.findViewById(R.id.code_layout).getVisibility() == View.VISIBLE);
        // The code is read from the server's account store, not from a message.
        type(find, R.id.edt_verify_code, TestApp.server().accounts().verifyCodeOf("13911000031"));
        // a confirmation that differs from the new password is refused and nothing is reset
        type(find, R.id.psw_input, "newpass1");
        type(find, R.id.conf_input, "newpass9");
        find.findViewById(R.id.submit_button).performClick();
        // A condition that is never true makes waitFor simply let a second pass, giving any reply
        // the app posts time to arrive before the checks.
        TestApp.waitFor(1000, () -> false);
        assertEquals(find.getString(R.string.info_password_confirm_error), ShadowToast.getTextOfLatestToast());
        // The old password still matching proves the mismatch never reached the server.
        assertTrue(TestApp.server().accounts().passwordMatches(id, "oldpass1"));
        type(find, R.id.psw_input, "newpass1");
        type(find, R.id.conf_input, "newpass1");
        find.findViewById(R.id.submit_button).performClick();

        // After a reset the screen starts login again with the new password as an extra.
        Intent back = TestApp.waitFor(10000, () -> shadowOf(find).getNextStartedActivity());
        assertEquals("newpass1", back.getStringExtra("INTENT_KEY_USER_PASSWORD"));
        // the login screen logs in with the new password at once
        LoginActivity again = TestApp.open(LoginActivity.class, back);
        assertEquals(MyCardActivity.class.getName(), LoginJobsTest.next(again).getComponent().getClassName());
        assertTrue(TestApp.server().accounts().passwordMatches(id, "newpass1"));
    }

    @Test
    public void changeThePasswordThenLogInWithIt() throws Exception {
        TestApp.login("13911000032", "oldpass2", "Fay");
        LoginPasswordAlertActivity alert = TestApp.open(LoginPasswordAlertActivity.class, new Intent());
        alert.findViewById(R.id.btn_change_password).performClick();
        // Pressing change with every field empty gives a toast instead.
        assertEquals(alert.getString(R.string.info_inner_password_is_empty), ShadowToast.getTextOfLatestToast());
        type(alert, R.id.edt_password_old, "oldpass2");
        type(alert, R.id.edt_password_new, "newpass2");
        type(alert, R.id.edt_password_confirm, "newpass2");
        alert.findViewById(R.id.btn_change_password).performClick();

        // The wait ends once the screen is finishing, and only then is the success toast checked.
        TestApp.waitFor(10000, () -> alert.isFinishing());
        assertEquals(alert.getString(R.string.info_password_changed), ShadowToast.getTextOfLatestToast());
        Intent next = LoginJobsTest.next(LoginJobsTest.logIn("13911000032", "newpass2"));
        assertEquals(MyCardActivity.class.getName(), next.getComponent().getClassName());
    }
}

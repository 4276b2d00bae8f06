/*
 * Tests of the settings pages reached from SettingActivity. press clicks a view and opens
 * whichever screen that click started, and find and pick work the list dialogs the pages show.
 * Each test first reads a setting, then changes it through its control. It then reopens the page
 * from the same menu to check that the setting was stored. Other tests cover the update check,
 * feedback, binding a mobile and an email to the logged-in account, and switching between two
 * accounts remembered on the phone.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings pages, reached from the settings menu as MyInfoActivity opens it: each setting is
 * changed through its own control and read back when the page is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** The settings menu as MyInfoActivity opens it. */
    static SettingActivity settings() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        // The extra is false, as when MyInfoActivity opens the menu.
        intent.putExtra("INTENT_KEY_IS_FROM_MYCARD_ACTIVITY", false);
        return TestApp.open(SettingActivity.class, intent);
    }

    /** Presses the view with this id on from, and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T press(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class comes from the started intent's component through Class.forName, so the
        // caller's T is unchecked; a screen of another type fails with ClassCastException where
        // the result is assigned.
        return TestApp.open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    /**
     * Depth-first search for any view type: the view itself is tested first, then each child;
     * returns null when none matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks row position of the list in the dialog now showing, then presses its OK button. */
    static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // The position is passed both as the position and as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Pressing OK commits the picked row.
        dialog.findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void messageWarningsAreKeptWhenThePageIsOpenedAgain() throws Exception {
        TestApp.login("13919000001", "secret1", "Ann");
        SettingActivity menu = settings();
        SettingMessageWarnActivity warn = press(menu, R.id.setting_menu_message);
        // The stored value is read before the switch is toggled, so the check below holds
        // whichever way it starts.
        boolean alert = warn.prefs.isAlertNewMessage();
        warn.findViewById(R.id.sound_switch).performClick();
        warn.findViewById(R.id.row_voice).performClick();
        // Progress 10 on the voice dialog's seek bar must later read as 30%.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SeekBar.class).setProgress(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        warn.findViewById(R.id.row_sound).performClick();
        pick(1);
        String swapSound = text(warn, R.id.name_swop_card);
        // The page is finished so the values below come from a newly opened page.
        warn.finish();

        SettingMessageWarnActivity again = press(menu, R.id.setting_menu_message);
        assertEquals(!alert, again.prefs.isAlertNewMessage());
        assertEquals("30%", text(again, R.id.sensitivity_value));
        assertEquals(swapSound, text(again, R.id.name_swop_card));
        // The shown sound must be item 1 of option_change_card, the row picked above.
        assertEquals(warn.getResources().getStringArray(R.array.option_change_card)[1], swapSound);
    }

    @Test
    public void privacyAndOtherSettingsAreKeptWhenTheirPagesAreOpenedAgain() throws Exception {
        TestApp.login("13919000002", "secret1", "Ann");
        SettingActivity menu = settings();
        SettingPrivacyActivity privacy = press(menu, R.id.setting_menu_account);
        // Read first, so the check after toggling works from either starting state.
        boolean hidden = privacy.settings.isHideMobileNumber();
        privacy.findViewById(R.id.privacy_hide_phone_switch).performClick();
        privacy.findViewById(R.id.privacy_level_item).performClick();
        pick(1);
        SettingOtherActivity other = press(menu, R.id.setting_menu_other);
        // option_row0 shows a list dialog whose row 1 is picked.
        other.findViewById(R.id.option_row0).performClick();
        pick(1);

        SettingPrivacyActivity privacyAgain = press(menu, R.id.setting_menu_account);
        assertEquals(!hidden, privacyAgain.settings.isHideMobileNumber());
        assertEquals(privacy.getResources().getStringArray(R.array.privacy_share_level)[1],
                text(privacyAgain, R.id.privacy_level_text));
        SettingOtherActivity otherAgain = press(menu, R.id.setting_menu_other);
        // The pick must show as item 1 of option_function_items in option_row0_value22.
        assertEquals(other.getResources().getStringArray(R.array.option_function_items)[1],
                text(otherAgain, R.id.option_row0_value22));

        // The backup page is reached from the other-settings page, not from the menu.
        SettingOtherBackupActivity backup = press(otherAgain, R.id.option_backup);
        boolean auto = backup.settings.isOpenBackups();
        backup.findViewById(R.id.backups_auto_switch).performClick();
        backup.findViewById(R.id.backups_mode_item).performClick();
        pick(1);
        SettingOtherBackupActivity backupAgain = press(otherAgain, R.id.option_backup);
        assertEquals(!auto, backupAgain.settings.isOpenBackups());
        assertEquals(backup.getResources().getStringArray(R.array.backups_mode)[1],
                text(backupAgain, R.id.backups_mode_text));
    }

    @Test
    public void aboutChecksForAnUpdateAndFindsNone() throws Exception {
        TestApp.login("13919000003", "secret1", "Ann");
        SettingAboutActivity about = press(settings(), R.id.setting_menu_about);
        about.findViewById(R.id.about_check_new_version_item).performClick();
        // The update check answers after a delay, so the test polls for a toast for up to 3000 ms.
        TestApp.waitFor(3000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(about.getString(R.string.tip_no_update), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindAMobileWithItsCodeAndAnEmailToMyAccount() throws Exception {
        TestApp.login("13919000004", "secret1", "Ann");
        long me = TestApp.server().accounts().accountIdOf("13919000004");
        SettingAccountActivity account = press(settings(), R.id.setting_menu_row_manager);
        // account_row3 opens RegisterActivity, and the same code, checkbox and next steps bind the
        // new mobile to the logged-in account instead of creating another.
        RegisterActivity bind = press(account, R.id.account_row3);
        ((android.widget.EditText) bind.findViewById(R.id.mobile_et)).setText("13919000094");
        bind.findViewById(R.id.get_pwd_btn).performClick();
        TestApp.waitFor(5000, () -> TestApp.server().accounts().verifyCodeOf("13919000094"));
        ((android.widget.EditText) bind.findViewById(R.id.checkcode_et))
                .setText(TestApp.server().accounts().verifyCodeOf("13919000094"));
        // A click toggles the unticked box on.
        bind.findViewById(R.id.tip3_checkbox).performClick();
        bind.findViewById(R.id.next_btn).performClick();
        TestApp.waitFor(5000, () -> TestApp.server().accounts().accountIdOf("13919000094") != 0);
        // The new mobile must map to the same account id as the login mobile.
        assertEquals(me, TestApp.server().accounts().accountIdOf("13919000094"));

        // account_row1 opens the email screen; only the address and the agreement box are filled
        // before sending.
        RegisterEmailActivity email = press(account, R.id.account_row1);
        ((android.widget.EditText) email.findViewById(R.id.email_register_input)).setText("ann@example.com");
        email.findViewById(R.id.alreadyReadAgreeCheckBox).performClick();
        email.findViewById(R.id.email_register_requestcode).performClick();
        TestApp.waitFor(5000, () -> TestApp.server().accounts().accountIdOf("ann@example.com") != 0);
        assertEquals(me, TestApp.server().accounts().accountIdOf("ann@example.com"));
    }

    @Test
    public void feedbackIsSentAndShownWithTheReplies() throws Exception {
        TestApp.login("13919000005", "secret1", "Ann");
        SettingAboutFeedbackActivity feedback = press(settings(), R.id.setting_menu_feedback);
        // An empty feedback is refused with a toast.
        feedback.findViewById(R.id.send_feedback_btn).performClick();
        assertEquals(feedback.getString(R.string.msg_err_feedback_content), ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) feedback.findViewById(R.id.feedback_user_content_edit)).setText("Nice app");
        feedback.findViewById(R.id.send_feedback_btn).performClick();
        TestApp.waitFor(3000, () -> text(feedback, R.id.feedback_msg_txt).contains("Nice app"));
        // The sent text is shown after the user-reply label.
        assertEquals(feedback.getString(R.string.feedback_user_reply) + "Nice app", text(feedback, R.id.feedback_msg_txt));
    }

    /** A new account logged in through LoginActivity with its agreement box ticked, so the phone keeps it. */
    static void loginRemembered(String mobile, String password, String name) throws Exception {
        // The server account is created and named before the phone logs in.
        TestApp.server().accounts().setName(TestApp.server().accounts().addAccount(mobile, password), name);
        TestApp.start();
        LoginActivity login = TestApp.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((android.widget.EditText) login.findViewById(R.id.edt_uname)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        // Ticking the agreement box makes the phone keep this account.
        login.findViewById(R.id.chb_agreement).performClick();
        login.findViewById(R.id.btn_ok).performClick();
        // Polls for up to 10000 ms until login starts its next screen.
        TestApp.waitFor(10000, () -> shadowOf(login).getNextStartedActivity() != null);
    }

    @Test
    public void switchToAnotherAccountSavedOnThisPhone() throws Exception {
        loginRemembered("13919000006", "secret1", "Ann");
        // After two remembered logins, the phone keeps two accounts.
        loginRemembered("13919000007", "secret2", "Bob");
        SettingAccountActivity account = press(settings(), R.id.setting_menu_row_manager);
        SettingAccountManagerActivity manager = press(account, R.id.sigin_out_botton);
        ListView list = manager.findViewById(R.id.account_list);
        assertEquals(2, list.getAdapter().getCount());
        // The intent checked below must carry the vcard number of the account logged in first, so
        // row 1 holds that account.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();

        Intent next = shadowOf(manager).getNextStartedActivity();
        String ann = TestApp.server().accounts().vcardNumberOf(TestApp.server().accounts().accountIdOf("13919000006"));
        assertEquals(ann, next.getStringExtra("INTENT_KEY_USER_VCARD_NUMBER"));
        // The login screen is opened from that intent, so only the password is typed.
        LoginActivity login = TestApp.open(LoginActivity.class, next);
        ((android.widget.EditText) login.findViewById(R.id.edt_pwd)).setText("secret1");
        login.findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(10000, () -> shadowOf(login).getNextStartedActivity() != null);
        // The session must now belong to the account switched to.
        assertEquals(ann, com.zalrinex.android.vcard.account.AppSession.getInstance().getVcardNumber());
    }
}

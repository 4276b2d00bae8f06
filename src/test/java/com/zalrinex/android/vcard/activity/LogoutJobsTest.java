/*
 * Checks the two ways a session ends: logging out from the settings and deleting the logged-in
 * account from the account manager. Both end in assertLoggedOut, which expects the login screen to
 * open flagged as coming from the loading activity, the session to hold no token, and a restart
 * through TestApp.start to reach the login screen again.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutJobsTest {

    /** The session ended: the login screen opened, and so does the next start. */
    private static void assertLoggedOut(Intent opened) throws Exception {
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("INTENT_KEY_IS_FROM_LOADING_ACTIVITY", false));
        assertFalse(AppSession.getInstance().isLogin());
        assertNull(AppSession.getInstance().getToken());
        // Stores the current version code as already seen before the restart, so the next start is
        // not a first start, which would go to the welcome pages instead.
        PreferenceStore.getInstance().putInt("KEY_SAVE_OLD_VERSION", AppUtils.getVersionCode());
        assertEquals(LoginActivity.class.getName(), TestApp.start().getComponent().getClassName());
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        TestApp.login("13911000051", "secret51", "Hal");
        SettingActivity setting = TestApp.open(SettingActivity.class,
                new Intent().putExtra("INTENT_KEY_IS_FROM_MYCARD_ACTIVITY", false));
        setting.findViewById(R.id.logout).performClick();

        assertLoggedOut(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void deleteTheCurrentAccount() throws Exception {
        long id = TestApp.server().accounts().addAccount("13911000052", "secret52");
        TestApp.server().accounts().setName(id, "Ivy");
        TestApp.start();
        // logged in with the account remembered on this device
        LoginActivity login = TestApp.open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edt_uname)).setText("13911000052");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("secret52");
        ((CheckBox) login.findViewById(R.id.chb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_ok).performClick();
        LoginJobsTest.next(login);

        SettingAccountManagerActivity manager = TestApp.open(SettingAccountManagerActivity.class, new Intent());
        ListView list = (ListView) manager.findViewById(R.id.account_list);
        // populateItems makes the ListView build its child views, so getChildAt(0) gives a row for
        // the long click.
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        // A long press on the only row asks to delete it, and the app's own dialog is confirmed
        // through its ok button.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();

        // After the delete, no remembered login users are left.
        assertTrue(AppSession.getInstance().getLoginUsers().isEmpty());
        assertLoggedOut(shadowOf(manager).getNextStartedActivity());
    }
}

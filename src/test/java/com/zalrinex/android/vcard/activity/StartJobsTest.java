/*
 * Tests where a launch leads, reading the screen class that TestApp.start's intent names. The
 * first test walks one session through five states: logged out, logged in, needing basic info,
 * home page 1, and logged out again. The second pages through the welcome pager and checks that
 * the next start skips it. Each state change is made before the start call it affects.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.account.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private static String started(Intent intent) {
        // The component's class name is compared with Class.getName(), so both sides are fully
        // qualified.
        return intent.getComponent().getClassName();
    }

    @Test
    public void splashRoutesByLoginState() throws Exception {
        // Storing the current version code as the saved old version marks this version's welcome
        // pages as seen, so start goes past them.
        PreferenceStore.getInstance().putInt("KEY_SAVE_OLD_VERSION", AppUtils.getVersionCode());
        assertEquals(AddVCardActivity.class.getName(), started(TestApp.start()));

        TestApp.login("13911000011", "secret1", "Cat");
        // It is set again after login, so this check does not depend on login keeping the stored
        // value.
        PreferenceStore.getInstance().putInt("KEY_SAVE_OLD_VERSION", AppUtils.getVersionCode());
        assertEquals(MyCardActivity.class.getName(), started(TestApp.start()));

        // With the session flagged as needing basic info, the start goes to the basic info screen
        // with the flag that switches to my card afterwards.
        AppSession.getInstance().setNeedBasicInfo(true);
        Intent basic = TestApp.start();
        assertEquals(NewBasicMsageActivity.class.getName(), started(basic));
        assertTrue(basic.getBooleanExtra("INTENT_KEY_IS_NEED_SWITCHTO_MYCARDACTIVITY", false));

        AppSession.getInstance().setNeedBasicInfo(false);
        // Home page 1 sends the start to the tab screen; the finally block puts 0 back so the
        // logout step below, and any later test, see the default.
        AccountManager.getUserSettings().setHomePage(1);
        try {
            assertEquals(FunctionTabActivity.class.getName(), started(TestApp.start()));
        } finally {
            AccountManager.getUserSettings().setHomePage(0);
        }

        AppSession.getInstance().logout();
        Intent login = TestApp.start();
        assertEquals(LoginActivity.class.getName(), started(login));
        // The login screen is told it was opened from the loading step.
        assertTrue(login.getBooleanExtra("INTENT_KEY_IS_FROM_LOADING_ACTIVITY", false));
    }

    @Test
    public void welcomePagesThenStart() throws Exception {
        Intent intent = TestApp.start();
        WelcomeActivity welcome = TestApp.open(WelcomeActivity.class, intent);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.guidePager);
        // Steps through pages 1 to 4, so the pager ends on index 4, as the assert checks.
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page);
            // A 100 ms pause after each page change before the next one.
            TestApp.waitFor(100, () -> false);
        }
        assertEquals(4, pager.getCurrentItem());
        welcome.findViewById(R.id.button_login).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AddVCardActivity.class.getName(), started(next));
        // The welcome screen finishes itself once it starts the next screen.
        assertTrue(welcome.isFinishing());
        // the pages are seen for this version: the next start goes past them
        assertEquals(AddVCardActivity.class.getName(), started(TestApp.start()));
    }
}

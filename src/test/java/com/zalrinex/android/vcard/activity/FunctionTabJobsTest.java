/*
 * Checks the bottom bar of the tab host after a real login. Before login, a second account sends
 * the user one chat message through the server's push endpoint, so the unread badge reads "1".
 * Each tab button is clicked in turn, and the test checks the current tab index, that only that
 * button has the selected colour, and which screen the tab's content intent names. Each tab's
 * screen is started under the tab host by `host`.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FunctionTabJobsTest {

    /** Another user sends accountId a chat message (type 11) through the stand-in server. */
    static void chatFromOtherUser(String fromMobile, long toAccountId) throws Exception {
        StandInServer server = TestApp.server();
        long from = server.accounts().addAccount(fromMobile, "secret1");
        // The message is posted as the sender, using a token for the sender's account.
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl()
                + StandInServer.pathOf("VCARD_MSG_PUSH_SINGLE")).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("token", server.accounts().newToken(from));
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"toAccountId\":" + toAccountId + ",\"type\":11,\"data\":\"hello\"}").getBytes("UTF-8"));
        }
        assertEquals(200, http.getResponseCode());
    }

    /** Starts the screen of a tab's content intent, hosted by the tab host (its parent). */
    static Activity host(FunctionTabActivity tabs, Intent content) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content);
        // The tab host is set as parent before setup, so the screen starts as it would when
        // embedded in a tab.
        shadowOf(controller.get()).setParent(tabs);
        // `setup()` takes the screen through create, start and resume, and the started screen is
        // returned.
        return controller.setup().get();
    }

    @Test
    public void bottomBarSwitchesTabsAndShowsTheUnreadBadge() throws Exception {
        long me = TestApp.server().accounts().addAccount("13914000011", "secret1");
        TestApp.server().accounts().setName(me, "Tab User");
        chatFromOtherUser("13914000012", me);
        // The login takes the waiting message as an offline message.
        TestApp.start();
        LoginActivity login = TestApp.open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edt_uname)).setText("13914000011");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("secret1");
        login.findViewById(R.id.btn_ok).performClick();
        // A successful login starts the card screen. Up to 15 s is allowed, and the started intent
        // is what waitFor returns.
        Intent myCard = TestApp.waitFor(15000, () -> shadowOf(login).getNextStartedActivity());
        assertEquals(MyCardActivity.class.getName(), myCard.getComponent().getClassName());
        FunctionTabActivity tabs = TestApp.open(FunctionTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FunctionTabActivity.class));

        TextView badge = (TextView) tabs.findViewById(R.id.message_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The one waiting message shows as "1" on the badge, while the red dot stays hidden.
        assertEquals("1", badge.getText().toString());
        assertEquals(View.INVISIBLE, tabs.findViewById(R.id.red_dot).getVisibility());
        // The host opens on tab 1.
        assertEquals(1, tabs.tabHost.getCurrentTab());

        // The colour resource is read as text and parsed, to match the text colour of the selected
        // tab.
        int selected = Color.parseColor(tabs.getString(R.color.sync_color_bg));
        int[] ids = { R.id.message, R.id.mine, R.id.discovery, R.id.cardcase };
        String[] screens = { "MessageMainActivity", "MyInfoActivity", "DiscoveryActivity", "CardcaseActivity" };
        // The arrays run in parallel: message goes to tab 2 and MessageMainActivity, mine to 3,
        // discovery to 4, and cardcase back to 1.
        int[] indexes = { 2, 3, 4, 1 };
        for (int i = 0; i < ids.length; i++) {
            tabs.findViewById(ids[i]).performClick();
            assertEquals(indexes[i], tabs.tabHost.getCurrentTab());
            for (int id : ids) {
                TextView tab = (TextView) tabs.findViewById(id);
                // For each button, having the selected colour must be true exactly for the one
                // just clicked.
                assertEquals(id == ids[i], tab.getCurrentTextColor() == selected);
            }
            Intent content = shadowOf(shadowOf(tabs.tabHost).getCurrentTabSpec()).getContentAsIntent();
            // The short class name is ".activity.MessageMainActivity" and the like, so dropping
            // the 10 characters of ".activity." leaves the bare screen name.
            assertEquals(screens[i], content.getComponent().getShortClassName().substring(".activity.".length()));
            // The tab's screen must start without finishing itself.
            assertFalse(host(tabs, content).isFinishing());
        }

        // The vcard button is not a tab: it starts the card screen as a separate activity.
        tabs.findViewById(R.id.vcard).performClick();
        assertEquals(MyCardActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Robolectric tests of the my-info tab, the fans and attentions list and a person's detail screen.
 * Each test makes accounts on the server from TestApp.server(), creates follow links by posting
 * VCARD_ATTENTION_ADD as one account, logs in with TestApp.login and opens the screen under test.
 * Checks cover the text shown, the intent a click starts and the server's follow state from
 * people().isFollowing. The post helper here takes an account id and an endpoint key and makes a
 * fresh token for each call. account creates every account with the password secret99.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The my info tab, its fans and attentions lists, and a person's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoJobsTest {

    /** Posts json to the stand-in's endpoint key as the account's own app would. */
    static String post(long accountId, String key, String json) throws Exception {
        StandInServer server = TestApp.server();
        // The endpoint path comes from StandInServer.pathOf(key), so tests name endpoints by key
        // rather than by path.
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + StandInServer.pathOf(key))
                .openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // Each call gets a new token for the account, so a call never depends on an earlier login.
        http.setRequestProperty("token", server.accounts().newToken(accountId));
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reading the response sends the request; an HTTP error status makes getInputStream throw
        // and fails the test.
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static long account(String mobile, String name) throws Exception {
        long id = TestApp.server().accounts().addAccount(mobile, "secret99");
        TestApp.server().accounts().setName(id, name);
        return id;
    }

    static long me(String mobile) throws Exception {
        return TestApp.server().accounts().accountIdOf(mobile);
    }

    @Test
    public void myInfoTabShowsMeAndOpensMyFans() throws Exception {
        long ann = account("13918000011", "Ann Lee");
        // Another account follows the first one before it logs in, so the first account starts
        // with exactly one fan.
        post(account("13918000010", "Zed"), "VCARD_ATTENTION_ADD", "{\"accountId\":" + ann + "}");
        TestApp.login("13918000011", "secret99", "Ann Lee");
        MyInfoActivity info = TestApp.open(MyInfoActivity.class, new Intent());

        assertEquals("Ann Lee", ((TextView) info.findViewById(R.id.nameView)).getText().toString());
        // The fans view shows the fans label, a newline and the count, here 1.
        assertEquals(info.getString(R.string.fans) + "\n1", ((TextView) info.findViewById(R.id.fansView)).getText().toString());
        String number = TestApp.server().accounts().vcardNumberOf(me("13918000011"));
        // Only the end of the id text is checked, so any prefix before the account's vcard number
        // is allowed.
        assertTrue(((TextView) info.findViewById(R.id.idView)).getText().toString().endsWith(number));
        info.findViewById(R.id.fansView).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(NewMyInfoFansAndAttentionsActivity.class.getName(), next.getComponent().getClassName());
        // The fans list is opened with INTENT_CODE_NAME 4002; the attentions test below opens the
        // same screen with 4001.
        assertEquals(4002, next.getIntExtra("INTENT_CODE_NAME", 0));
    }

    @Test
    public void fansListShowsMyFanAndFollowsBack() throws Exception {
        long fan = account("13918000012", "Bob Fan");
        TestApp.login("13918000013", "secret13", "Cat");
        long cat = me("13918000013");
        post(fan, "VCARD_ATTENTION_ADD", "{\"accountId\":" + cat + "}");

        NewMyInfoFansAndAttentionsActivity fans = TestApp.open(NewMyInfoFansAndAttentionsActivity.class,
                new Intent().putExtra("INTENT_CODE_NAME", 4002));
        ListView list = fans.findViewById(R.id.usercontact_list_view);
        TestApp.waitFor(5000, () -> list.getAdapter().getCount() == 1);
        // The row is built from the adapter with no view to recycle, rather than read from the
        // list's on-screen children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bob Fan", ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
        // Clicking the status of the fan's row must make the logged-in account follow the fan
        // back.
        row.findViewById(R.id.tv_item_status).performClick();

        assertTrue(TestApp.waitFor(5000, () -> TestApp.server().people().isFollowing(cat, fan)));
        String followed = fans.getString(R.string.vcard_status_text_abeled);
        // The row is rebuilt on each poll because its status text comes from adapter data that
        // changes once the follow succeeds.
        TestApp.waitFor(5000, () -> followed.equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_item_status)).getText().toString()));
        TextView status = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_status);
        assertEquals(followed, status.getText().toString());
    }

    @Test
    public void attentionsListOpensTheDetailOfWhomIFollow() throws Exception {
        long star = account("13918000014", "Dan Star");
        TestApp.login("13918000015", "secret15", "Eve");
        post(me("13918000015"), "VCARD_ATTENTION_ADD", "{\"accountId\":" + star + "}");

        NewMyInfoFansAndAttentionsActivity follows = TestApp.open(NewMyInfoFansAndAttentionsActivity.class,
                new Intent().putExtra("INTENT_CODE_NAME", 4001));
        ListView list = follows.findViewById(R.id.usercontact_list_view);
        TestApp.waitFor(5000, () -> list.getAdapter().getCount() == 1);
        // Clicking the first row must open the detail of the followed person.
        shadowOf(list).performItemClick(0);

        Intent next = shadowOf(follows).getNextStartedActivity();
        assertEquals(NewCardDetailUserActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is found by the person's vcard number, passed as INTENT_KEY_VCARD_NO.
        assertEquals(TestApp.server().accounts().vcardNumberOf(star), next.getStringExtra("INTENT_KEY_VCARD_NO"));
    }

    @Test
    public void personDetailShowsThePersonAndFollowsThenUnfollows() throws Exception {
        long other = account("13918000016", "Fay Other");
        TestApp.login("13918000017", "secret17", "Gus");
        long gus = me("13918000017");
        Intent intent = new Intent().putExtra("INTENT_CODE_NAME", 2048)
                .putExtra("INTENT_KEY_VCARD_NO", TestApp.server().accounts().vcardNumberOf(other));
        NewCardDetailUserActivity detail = TestApp.open(NewCardDetailUserActivity.class, intent);
        TextView name = detail.findViewById(R.id.txvNickName);
        // The name loads from the server after the screen opens, so the test waits for it before
        // asserting.
        TestApp.waitFor(5000, () -> "Fay Other".equals(name.getText().toString()));
        assertEquals("Fay Other", name.getText().toString());

        detail.findViewById(R.id.txvAddFriend).performClick();
        assertTrue(TestApp.waitFor(5000, () -> TestApp.server().people().isFollowing(gus, other)));

        // The left bar button opens a popup menu, and its entry at position 1 must undo the follow
        // on the server.
        detail.findViewById(R.id.img_barLeft).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(menu.getContentView());
        shadowOf(items).performItemClick(1);
        assertTrue(TestApp.waitFor(5000, () -> !TestApp.server().people().isFollowing(gus, other)));
    }

    /**
     * Searches depth first, the view itself included, and returns the first ListView found, or
     * null when there is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

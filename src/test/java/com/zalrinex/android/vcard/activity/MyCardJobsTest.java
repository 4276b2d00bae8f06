package com.zalrinex.android.vcard.activity;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model.BusinessCard;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyCardJobsTest {

    static final String PASSWORD = "secret12";

    @Test
    public void myCardHomeShowsMyCardsPagesAndOpensItsScreens() throws Exception {
        account("13912000001", "Ann", "{\"cardName\":\"Work\",\"job\":\"Chef\"}");
        long id = TestApp.server().accounts().accountIdOf("13912000001");
        post(StandInServer.pathOf("VCARD_MYVCARD_SAVE"), TestApp.server().accounts().newToken(id), "{\"cardName\":\"Home\"}");
        MyCardActivity home = TestApp.open(MyCardActivity.class, loginAs("13912000001"));
        View image = ((ViewGroup) home.findViewById(R.id.mycard_image)).getChildAt(0);
        assertEquals("Work", image.getContentDescription());

        home.findViewById(R.id.textview_title).performClick();
        ListView cards = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.mycard_card_list);
        cards.performItemClick(null, 1, 1);
        assertEquals("Home", image.getContentDescription());
        assertEquals(1, AppSession.getInstance().getCurrentCardIndex());

        home.findViewById(R.id.mycard_right_add).performClick();
        home.findViewById(R.id.mycard_add_more).performClick();
        assertEquals(2, started(FunctionTabActivity.class).getIntExtra("KEY_INDEX_TABHOST_TAB", 0));

        home.findViewById(R.id.textview_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mycard_pop_settings)
                .performClick();
        BusinessCard edited = (BusinessCard) started(NewCardInfomationEditActivity.class)
                .getSerializableExtra("INTENT_KEY_MY_CARD_ENTITY");
        assertEquals("Home", edited.getCardName());

        View card = home.findViewById(R.id.mycard_card);
        touch(card, MotionEvent.ACTION_DOWN, 800);
        touch(card, MotionEvent.ACTION_UP, 0);
        assertNotNull(started(MyCardRadarSearchActivity.class));
        touch(card, MotionEvent.ACTION_DOWN, 0);
        touch(card, MotionEvent.ACTION_UP, 400);
        assertEquals(100, started(QrcodeScanActivity.class).getIntExtra("INTENT_CODE_NAME", 0));
    }

    /** A finger on view, held for millis before the next touch. */
    private static void touch(View view, int action, long millis) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A new account named name with one card (the card's fields as JSON); returns {account, card}. */
    static long[] account(String mobile, String name, String card) throws Exception {
        long id = TestApp.server().accounts().addAccount(mobile, PASSWORD);
        TestApp.server().accounts().setName(id, name);
        String reply = post(StandInServer.pathOf("VCARD_MYVCARD_SAVE"), TestApp.server().accounts().newToken(id), card);
        return new long[] { id, JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data")
                .get("cardId").getAsLong() };
    }

    /** Starts the app and logs in through LoginActivity; returns the screen the login opens. */
    static Intent loginAs(String mobile) throws Exception {
        TestApp.start();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_uname)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(PASSWORD);
        login.findViewById(R.id.btn_ok).performClick();
        return TestApp.waitFor(15000, () -> shadowOf(login).getNextStartedActivity());
    }

    static Intent login(String mobile, String name) throws Exception {
        return TestApp.login(mobile, PASSWORD, name);
    }

    /** The next screen of this type the app starts (screens started before it are passed over). */
    static Intent started(Class<?> type) throws Exception {
        return TestApp.waitFor(10000, () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(type.getName())) {
                    return next;
                }
            }
            return null;
        });
    }

    /** A call on the stand-in server as a phone with this token makes it. */
    static String post(String path, String token, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestApp.server().getBaseUrl() + path)
                .openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("token", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}

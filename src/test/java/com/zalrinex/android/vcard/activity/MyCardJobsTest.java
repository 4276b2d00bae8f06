package com.zalrinex.android.vcard.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyCardJobsTest {

    static final String PASSWORD = "secret12";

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

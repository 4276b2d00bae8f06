package com.zalrinex.android.vcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.activity.LoadingActivity;
import com.zalrinex.android.vcard.activity.LoginActivity;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import server.StandInServer;

/**
 * Test support: one stand-in server for the whole run, whose address the app reads through the
 * system property vcard.server.url (set before the app's ApiPaths loads), and a wait that runs the
 * main looper while the app's background tasks finish.
 */
public final class TestApp {

    private static StandInServer server;

    private TestApp() {
    }

    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = StandInServer.startLocal();
            System.setProperty("vcard.server.url", server.getBaseUrl());
        }
        return server;
    }

    /**
     * Starts the app as a user does: the session of an earlier test is dropped, then the launcher,
     * LoadingActivity, loads the server's URL table. Returns the screen the splash opens.
     */
    public static Intent start() throws Exception {
        server();
        AppSession.getInstance().release();
        final LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        return waitFor(15000, () -> shadowOf(loading).getNextStartedActivity());
    }

    /**
     * The account on the stand-in server with this mobile (a new one with this password when there
     * is none), named name (an empty name sends the login on to the basic info page), logged in
     * through LoginActivity after start(). Returns the screen the login opens.
     */
    public static Intent login(String mobile, String password, String name) throws Exception {
        long id = server().accounts().accountIdOf(mobile);
        if (id == 0) {
            id = server().accounts().addAccount(mobile, password);
        }
        if (name != null) {
            server().accounts().setName(id, name);
        }
        start();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_uname)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_ok).performClick();
        return waitFor(15000, () -> shadowOf(login).getNextStartedActivity());
    }

    /** Opens the screen of intent (as the app started it) and runs the looper. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(300, () -> false);
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most timeoutMillis. */
    public static <T> T waitFor(long timeoutMillis, Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if ((value != null && !Boolean.FALSE.equals(value)) || System.currentTimeMillis() > end) {
                return value;
            }
            Thread.sleep(50);
        }
    }
}

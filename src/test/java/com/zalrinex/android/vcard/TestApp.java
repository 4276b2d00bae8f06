package com.zalrinex.android.vcard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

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

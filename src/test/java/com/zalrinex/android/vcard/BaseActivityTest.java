/*
 * Robolectric tests that drive BaseActivity's postForResult and upload against a StandInServer
 * started fresh for each test, and check which hook each reply reaches. RecordingActivity appends
 * one line per hook call to a synchronized list. awaitReply runs the main looper until a line
 * arrives and removes the first one, so each request is awaited before the next one is sent, which
 * keeps the lines in order. The tests cover data replies with extra arguments, message-only and
 * empty replies, error codes and their toasts, the token header, the -11 logout and an upload that
 * is read back.
 */
package com.zalrinex.android.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrinex.android.vcard.account.AppSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Reply;
import server.StandInServer;

/**
 * BaseActivity's requests to the stand-in server and the routing of the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** Records which hook each reply reached. */
    public static class RecordingActivity extends BaseActivity {
        /**
         * Synchronized so that appends from the hooks and the reads and removals in awaitReply
         * don't race.
         */
        final List<String> replies = Collections.synchronizedList(new ArrayList<String>());
        JSONObject lastData;

        @Override
        protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
            // A reply is recorded only when super does not claim it; the override itself always
            // returns true.
            if (!super.onCommandCallback2(opcode, data, args)) {
                lastData = data;
                replies.add("data " + opcode + " " + data + " " + Arrays.toString(args));
            }
            return true;
        }

        @Override
        protected void onResponseFailAndGetMsgInfo(int opcode, int responseCode, String msgInfo) {
            replies.add("fail " + opcode + " " + responseCode + " " + msgInfo);
            // Records first, then calls super, because the toast and logout assertions depend on
            // the base behaviour.
            super.onResponseFailAndGetMsgInfo(opcode, responseCode, msgInfo);
        }

        @Override
        protected void onResponseSuccessAndNoResult(int opcode) {
            // Super is not called here, so only the record is left.
            replies.add("none " + opcode);
        }

        @Override
        protected void onResponseSuccessAndGetMsgInfo(int opcode, String msgInfo) {
            replies.add("msg " + opcode + " " + msgInfo);
        }
    }

    private StandInServer server;
    private RecordingActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, which tearDown stops.
        server = StandInServer.startLocal();
        activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the background request's reply has reached a hook. */
    private String awaitReply() throws InterruptedException {
        // The 10-second bound makes a lost reply come back as null and fail the assertion instead
        // of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (activity.replies.isEmpty() && System.currentTimeMillis() < end) {
            // Idling runs the tasks posted to the main looper, which is how the reply from the
            // background request reaches a hook.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity.replies.isEmpty() ? null : activity.replies.remove(0);
    }

    @Test
    public void dataGoesToOnCommandCallback2WithTheExtras() throws Exception {
        server.handle("/t/data", call -> Reply.data(Collections.singletonMap("name", "Ann")));
        // The trailing extras come back as args, and Arrays.toString renders them as "[x, 2]".
        activity.postForResult(3005, server.getBaseUrl() + "/t/data", "tok", new JSONObject(), "x", 2);
        assertEquals("data 3005 {\"name\":\"Ann\"} [x, 2]", awaitReply());
    }

    @Test
    public void messageOnlyAndNoResultReachTheirHooks() throws Exception {
        server.handle("/t/msg", call -> Reply.message("sent"));
        server.handle("/t/none", call -> Reply.none());
        activity.postForResult(3076, server.getBaseUrl() + "/t/msg", "tok", "{}");
        assertEquals("msg 3076 sent", awaitReply());
        // Sent only after the first reply has been taken, so the two lines cannot swap.
        activity.postForResult(3006, server.getBaseUrl() + "/t/none", "tok", "{}");
        assertEquals("none 3006", awaitReply());
    }

    @Test
    public void errorCodesShowTheirToast() throws Exception {
        server.handle("/t/fail", call -> Reply.fail(1, "wrong password"));
        // A null token: this request should carry no token.
        activity.postForResult(3002, server.getBaseUrl() + "/t/fail", null, "{}");
        assertEquals("fail 3002 1 wrong password", awaitReply());
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());

        // no such endpoint: the task answers -1, "no response"
        activity.postForResult(3004, server.getBaseUrl() + "/t/missing", null, "{}");
        // msgInfo is empty here, hence the trailing space after -1.
        assertEquals("fail 3004 -1 ", awaitReply());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_server_service_no_response),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTokenTravelsInItsHeader() throws Exception {
        final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());
        server.handle("/t/token", call -> {
            tokens.add(call.getToken());
            return Reply.none();
        });
        activity.postForResult(3005, server.getBaseUrl() + "/t/token", "tok-123", "{}");
        awaitReply();
        activity.postForResult(3002, server.getBaseUrl() + "/t/token", null, "{}");
        awaitReply();
        // The first request sent "tok-123", and the second, sent with a null token, arrives
        // without one.
        assertEquals("tok-123", tokens.get(0));
        assertNull(tokens.get(1));
    }

    @Test
    public void codeMinus11AsksForANewLogin() throws Exception {
        // Login is set first so the final assertion shows that the -11 reply cleared it.
        AppSession.getInstance().setLogin(true);
        server.handle("/t/expired", call -> Reply.fail(-11, "log in again"));
        activity.postForResult(3005, server.getBaseUrl() + "/t/expired", "old", "{}");
        assertEquals("fail 3005 -11 log in again", awaitReply());
        assertFalse(AppSession.getInstance().isLogin());
    }

    @Test
    public void anUploadIsKeptAndServedBack() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write("jpeg bytes".getBytes("UTF-8"));
        out.close();
        // The reply's data holds a fileUrl array of server paths, which lastData keeps for the
        // read-back.
        activity.upload(3007, server.getBaseUrl() + "/common/upload?category=head", photo.getPath(), "",
                new JSONObject(), 1);
        assertTrue(awaitReply().startsWith("data 3007 "));
        String path = activity.lastData.getJSONArray("fileUrl").getString(0);

        InputStream in = new URL(server.getBaseUrl() + path).openStream();
        // The 10-byte body fits in the 64-byte buffer, and one read is expected to return all of
        // it.
        byte[] buffer = new byte[64];
        int length = in.read(buffer);
        in.close();
        assertEquals("jpeg bytes", new String(buffer, 0, length, "UTF-8"));
    }
}

/*
 * Tests chat between accounts on one device. TestApp logs in as one user, while post and
 * createGroup send requests as another account, in place of a second phone. Messages are checked
 * on the server through kept and in the chat screens through their adapters. relogin restarts the
 * app and signs in again, so each side's view of the same chat is read from a fresh state. The
 * tests cover text and emoji in a one-to-one and a group chat, a pushed live message, picture
 * upload, and a recorded voice note.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.model2.OfflineMessage;
import com.zalrinex.android.vcard.receiver.GexinMessageReceiver;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** Logs in an existing account through LoginActivity after a new start of the app. */
    static Intent relogin(String mobile, String password) throws Exception {
        // The app is restarted first, so no state from the previous session's login carries over.
        TestApp.start();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_uname)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_ok).performClick();
        // Polls for up to fifteen seconds for the screen that the login starts.
        return TestApp.waitFor(15000, () -> shadowOf(login).getNextStartedActivity());
    }

    /** The other phone: owner makes a group chat with the members; returns its id. */
    static long createGroup(long owner, long... members) throws Exception {
        StringBuilder list = new StringBuilder();
        for (long member : members) {
            // Joins the members into JSON objects separated by commas. For members 5 and 6 this
            // gives {"accountId":5},{"accountId":6}.
            list.append(list.length() > 0 ? "," : "").append("{\"accountId\":").append(member).append('}');
        }
        String reply = post(owner, "VCARD_MSG_GROUP_CREATE", "{\"memberList\":[" + list + "]}");
        // The new group's id is read from data.messageGroupId in the reply.
        return new org.json.JSONObject(reply).getJSONObject("data").getLong("messageGroupId");
    }

    static String post(long from, String key, String body) throws Exception {
        StandInServer server = TestApp.server();
        // The request URL is the server's base URL plus the path it keeps for the key.
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + StandInServer.pathOf(key)).openConnection();
        // Turning on output makes HttpURLConnection send a POST.
        http.setDoOutput(true);
        // A token issued for the sender's account makes the request act as that account, not as
        // the user logged in on the device.
        http.setRequestProperty("token", server.accounts().newToken(from));
        http.getOutputStream().write(body.getBytes("UTF-8"));
        try (InputStream in = http.getInputStream()) {
            // Reads the whole reply body as UTF-8; an error status makes getInputStream throw.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The other phone: account from sends a message of this type to account to (or group tagId). */
    static void push(long from, long to, long tagId, int type, String text) throws Exception {
        // The JSON is built by concatenation, so text goes into the data field exactly as given.
        post(from, "VCARD_MSG_PUSH_SINGLE", "{\"toAccountId\":" + to + ",\"tagId\":" + tagId + ",\"type\":" + type
                + ",\"data\":\"" + text + "\",\"fromName\":\"User " + from + "\",\"sendDate\":\"2026-12-16 08:00:00\"}");
    }

    /** The chat with accountId (or group tagId), as the message list opens it. */
    static MessageChatActivity openChat(long accountId, long tagId) throws Exception {
        Intent intent = new Intent();
        // One of the two ids is passed as 0: a one-to-one chat passes tag 0 and a group chat
        // passes account 0.
        intent.putExtra("INTENT_KEY_ACCOUNT_ID", accountId);
        intent.putExtra("INTENT_KEY_MESSAGE_TAG_ID", tagId);
        return TestApp.open(MessageChatActivity.class, intent);
    }

    /** The text of the chat's row at position. */
    static CharSequence rowText(MessageChatActivity chat, int position) {
        ListView list = chat.findViewById(R.id.message_chat_list);
        // A row view is built fresh from the adapter, so the row can be read whether it is on
        // screen or not.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.chat_item_text)).getText();
    }

    static void send(MessageChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.EditText_message_input)).append(text);
        chat.findViewById(R.id.ImageView_chatsend).performClick();
    }

    /** The one message the server keeps for the account, once it came. */
    static JsonObject kept(long accountId) throws Exception {
        StandInServer server = TestApp.server();
        // Waits for a message to reach the account, then asserts there is exactly one; an extra
        // message fails the test.
        TestApp.waitFor(5000, () -> server.chat().messagesOf(accountId).size() == 1);
        assertEquals(1, server.chat().messagesOf(accountId).size());
        return server.chat().messagesOf(accountId).get(0);
    }

    @Test
    public void textAndEmojiPassBetweenTwoAccountsInOrder() throws Exception {
        StandInServer server = TestApp.server();
        long bob = server.accounts().addAccount("13916000002", "secret2");
        TestApp.login("13916000001", "secret1", "Ann");
        long ann = server.accounts().accountIdOf("13916000001");
        MessageChatActivity chat = openChat(bob, 0L);
        // Sending with an empty input shows a toast and sends nothing.
        chat.findViewById(R.id.ImageView_chatsend).performClick();
        assertEquals(chat.getString(R.string.chat_toast_nocontent), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        send(chat, "hi Bob");
        assertEquals("hi Bob", kept(bob).get("data").getAsString());
        long group = createGroup(ann, bob);
        send(openChat(0L, group), "hi all");
        // Bob now has the direct message and the group message on the server.
        TestApp.waitFor(5000, () -> server.chat().messagesOf(bob).size() == 2);

        relogin("13916000002", "secret2");
        // Bob's list: Ann's chat and the group, neither holding Ann's own copies
        MessageMainActivity main = MessageMainJobsTest.openMessageTab();
        // Bob's message list shows two conversations, Ann's chat and the group.
        TestApp.waitFor(3000, () -> main.adapter.getCount() == 2);
        assertEquals(2, main.adapter.getCount());
        MessageChatActivity groupChat = openChat(0L, group);
        TestApp.waitFor(3000, () -> groupChat.messageAdapter.getCount() > 0);
        assertEquals(1, groupChat.messageAdapter.getCount());
        // Send type 1 marks a message from the other side, here Ann's group message as Bob sees
        // it.
        assertEquals(1, groupChat.messageAdapter.getItem(0).getSendType());
        chat = openChat(ann, 0L);
        assertEquals("hi Bob", rowText(chat, 0).toString());
        ((EditText) chat.findViewById(R.id.EditText_message_input)).append("hello ");
        chat.findViewById(R.id.ImageView_chatface).performClick();
        GridView faces = MessageMainJobsTest.find(chat.chatInputView.facePanel, GridView.class);
        // The first face is appended after "hello ", and the send carries it as the text the next
        // assertion checks.
        faces.performItemClick(null, 0, 0);
        chat.findViewById(R.id.ImageView_chatsend).performClick();
        assertEquals("hello f001", kept(ann).get("data").getAsString());
        // a message pushed while the chat is open comes after
        OfflineMessage live = new OfflineMessage();
        live.setFromAccountId(ann);
        live.setType(11);
        live.setData("see you");
        // Delivered through the receiver as an incoming message from Ann while her chat is open.
        GexinMessageReceiver.getInstance().handleMessage(live);
        // Running the main looper lets the chat add the pushed message before its rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, chat.messageAdapter.getCount());
        // Row 1 shows the face as exactly one ImageSpan within its first ten characters.
        assertTrue(((Spanned) rowText(chat, 1)).getSpans(0, 10, ImageSpan.class).length == 1);
        assertEquals("see you", rowText(chat, 2).toString());

        relogin("13916000001", "secret1");
        chat = openChat(bob, 0L);
        // Back as Ann, the last row is Bob's reply, marked with send type 1 as received.
        assertEquals("hello f001", rowText(chat, chat.messageAdapter.getCount() - 1).toString());
        assertEquals(1, chat.messageAdapter.getItem(chat.messageAdapter.getCount() - 1).getSendType());
    }

    @Test
    public void pictureIsUploadedAndSent() throws Exception {
        StandInServer server = TestApp.server();
        long ann = server.accounts().addAccount("13916000031", "secret");
        TestApp.login("13916000032", "secret", "Bob");
        MessageChatActivity chat = openChat(ann, 0L);
        chat.findViewById(R.id.ImageView_chatadd).performClick();
        GridView attach = MessageMainJobsTest.find(chat.chatInputView.attachView, GridView.class);
        attach.performItemClick(null, 0, 0);
        // The first attach option asks for content with GET_CONTENT and waits for a result.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(chat.getCacheDir(), "photo.png");
        byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
        Files.write(picture.toPath(), bytes);
        // The result is delivered to the chat with the file's URI, and the chat then uploads the
        // picture and sends it.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String data = kept(ann).get("data").getAsString();
        assertTrue(data.startsWith("image#"));
        // Strips the six-character "image#" prefix; what is left is a path on the server, and the
        // bytes downloaded from it must equal the bytes written.
        try (InputStream in = new URL(server.getBaseUrl() + data.substring(6)).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        TestApp.waitFor(5000, () -> chat.messageAdapter.getCount() > 0);
        // The sent message also appears in the chat with the same data string.
        assertEquals(data, chat.messageAdapter.getItem(0).getData());
    }

    @Test
    public void voiceNoteIsRecordedAndSent() throws Exception {
        StandInServer server = TestApp.server();
        long ann = server.accounts().addAccount("13916000041", "secret");
        TestApp.login("13916000042", "secret", "Bob");
        MessageChatActivity chat = openChat(ann, 0L);
        chat.findViewById(R.id.message_chat_voice_mode).performClick();
        View record = chat.findViewById(R.id.message_chat_record);
        // Running the main looper for 100 ms lays out the record button, so its visible rect holds
        // real coordinates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Rect rect = new Rect();
        record.getGlobalVisibleRect(rect);
        // a press shorter than a second sends nothing
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        // The UP comes 10 ms after the DOWN, under one second, so a too-short toast is shown and
        // nothing is sent.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        assertEquals(chat.getString(R.string.toast_record_too_short), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        // what the microphone records
        Files.write(new File(chat.recordFilePath).toPath(), new byte[] { '#', '!', 'A', 'M', 'R' });
        // Waits 1.1 s of real time and dates the UP event 1100 ms after the DOWN, both past one
        // second.
        Thread.sleep(1100);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        String data = kept(ann).get("data").getAsString();
        assertTrue(data, data.startsWith("audio#"));
        // The voice note is sent with type 12 and data beginning with "audio#".
        assertEquals(12, kept(ann).get("type").getAsInt());
    }
}

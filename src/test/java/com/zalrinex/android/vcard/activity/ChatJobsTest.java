package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** Logs in an existing account through LoginActivity after a new start of the app. */
    static Intent relogin(String mobile, String password) throws Exception {
        TestApp.start();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_uname)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_ok).performClick();
        return TestApp.waitFor(15000, () -> shadowOf(login).getNextStartedActivity());
    }

    /** The other phone: account from sends a message of this type to account to (or group tagId). */
    static void push(long from, long to, long tagId, int type, String text) throws Exception {
        StandInServer server = TestApp.server();
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl()
                + StandInServer.pathOf("VCARD_MSG_PUSH_SINGLE")).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("token", server.accounts().newToken(from));
        String body = "{\"toAccountId\":" + to + ",\"tagId\":" + tagId + ",\"type\":" + type + ",\"data\":\"" + text
                + "\",\"fromName\":\"User " + from + "\",\"sendDate\":\"2026-12-16 08:00:00\"}";
        http.getOutputStream().write(body.getBytes("UTF-8"));
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    static MessageChatActivity openChat(long accountId, long tagId) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("INTENT_CODE_NAME", 2013);
        intent.putExtra("INTENT_KEY_ACCOUNT_ID", accountId);
        intent.putExtra("INTENT_KEY_MESSAGE_TAG_ID", tagId);
        intent.putExtra("INTENT_KEY_IS_FROM_NETWORK_FAIL", false);
        return TestApp.open(MessageChatActivity.class, intent);
    }

    @Test
    public void textSentByOneAccountIsReceivedByTheOther() throws Exception {
        StandInServer server = TestApp.server();
        TestApp.login("13916000001", "secret1", "Ann");
        long ann = server.accounts().accountIdOf("13916000001");
        TestApp.login("13916000002", "secret2", "Bob");
        final MessageChatActivity chat = openChat(ann, 0L);
        ((EditText) chat.findViewById(R.id.EditText_message_input)).setText("hello Ann");
        chat.findViewById(R.id.ImageView_chatsend).performClick();
        TestApp.waitFor(5000, () -> server.chat().messagesOf(ann).size() == 1);
        assertEquals(1, server.chat().messagesOf(ann).size());
        ListView list = chat.findViewById(R.id.message_chat_list);
        assertEquals(1, list.getAdapter().getCount());

        relogin("13916000001", "secret1");
        assertEquals(0, server.chat().messagesOf(ann).size());
    }
}

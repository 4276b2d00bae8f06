// Stand-in for the Umeng feedback SDK's com.umeng.fb.model.Conversation.
// There is no feedback server: the conversation is kept on the device (shared preferences
// "umeng_feedback"). addUserReply adds the user's message; sync marks the unsent user replies as
// sent and reports them to onSendUserReply, then reports no developer replies (an empty list) to
// onReceiveDevReply, on the main looper after the call returns.
package com.umeng.fb.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private static final String KEY_REPLIES = "default_conversation";

    private final SharedPreferences store;

    private final List<Reply> replies = new ArrayList<Reply>();

    /** Made by com.umeng.fb.FeedbackAgent from its store. */
    public Conversation(SharedPreferences store) {
        this.store = store;
        try {
            JSONArray saved = new JSONArray(store.getString(KEY_REPLIES, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject reply = saved.getJSONObject(i);
                replies.add(new Reply(reply.getString("type"), reply.getString("content"), reply.getBoolean("sent")));
            }
        } catch (JSONException e) {
            replies.clear();
        }
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        replies.add(new Reply(Reply.TYPE_USER_REPLY, content, false));
        save();
    }

    public void sync(final SyncListener listener) {
        final List<Reply> sent = new ArrayList<Reply>();
        for (Reply reply : replies) {
            if (Reply.TYPE_USER_REPLY.equals(reply.type) && !reply.sent) {
                reply.sent = true;
                sent.add(reply);
            }
        }
        save();
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(new ArrayList<Reply>());
            }
        });
    }

    private void save() {
        JSONArray saved = new JSONArray();
        try {
            for (Reply reply : replies) {
                saved.put(new JSONObject().put("type", reply.type).put("content", reply.content).put("sent", reply.sent));
            }
        } catch (JSONException e) {
            return;
        }
        store.edit().putString(KEY_REPLIES, saved.toString()).commit();
    }
}

// Stand-in for the Umeng feedback SDK's com.umeng.fb.FeedbackAgent.
// Keeps the feedback conversation and the user's contact details on the device (shared preferences
// "umeng_feedback"); see com.umeng.fb.model.Conversation for what sync answers.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackAgent {

    private static final String PREFS_NAME = "umeng_feedback";

    private static final String KEY_CONTACT = "user_contact";

    private final SharedPreferences store;

    public FeedbackAgent(Context context) {
        this.store = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Conversation getDefaultConversation() {
        return new Conversation(store);
    }

    /** The saved contact details, or null when none were set. */
    public UserInfo getUserInfo() {
        String saved = store.getString(KEY_CONTACT, null);
        if (saved == null) {
            return null;
        }
        Map<String, String> contact = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(saved);
            for (Iterator<String> keys = json.keys(); keys.hasNext();) {
                String key = keys.next();
                contact.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setContact(contact);
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null || userInfo.getContact() == null) {
            store.edit().remove(KEY_CONTACT).commit();
        } else {
            store.edit().putString(KEY_CONTACT, new JSONObject(userInfo.getContact()).toString()).commit();
        }
    }
}

// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.Weibo (OAuth2 sign-in).
// No Weibo here: authorize answers the listener's onCancel() unless a test has handed it an
// identity with setTestIdentity(uid, screenName, province, city, avatarUrl); authorize then
// answers onComplete with a Bundle of access_token, expires_in and uid, and
// com.weibo.sdk.android.api.UsersAPI.show answers that user for the token. setTestIdentity(0,
// null, null, null, null) clears it. Answers arrive on the main looper, after the call returns.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo {

    private static final String EXPIRES_IN = "157679999";

    private static Weibo instance;

    private static long testUid;

    private static String testScreenName;

    private static String testProvince;

    private static String testCity;

    private static String testAvatarUrl;

    private static String issuedToken;

    private Weibo() {
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null) {
            instance = new Weibo();
        }
        return instance;
    }

    /** For tests: the Weibo account that signs in (null screenName: sign-in is cancelled). */
    public static synchronized void setTestIdentity(long uid, String screenName, String province,
            String city, String avatarUrl) {
        testUid = uid;
        testScreenName = screenName;
        testProvince = province;
        testCity = city;
        testAvatarUrl = avatarUrl;
        issuedToken = null;
    }

    /**
     * The users/show answer (JSON) for uid, when token is the one issued to the test identity and
     * uid is its id; null otherwise. Read by UsersAPI.
     */
    public static synchronized String userJson(String token, long uid) {
        if (testScreenName == null || issuedToken == null || !issuedToken.equals(token) || uid != testUid) {
            return null;
        }
        try {
            JSONObject user = new JSONObject();
            user.put("id", testUid);
            user.put("idstr", String.valueOf(testUid));
            user.put("screen_name", testScreenName);
            user.put("name", testScreenName);
            user.put("province", testProvince);
            user.put("city", testCity);
            user.put("profile_image_url", testAvatarUrl);
            user.put("avatar_large", testAvatarUrl);
            return user.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public void authorize(Context context, final WeiboAuthListener listener) {
        final Bundle values;
        synchronized (Weibo.class) {
            if (testScreenName != null) {
                issuedToken = "weibo-" + testUid + "-" + System.currentTimeMillis();
                values = new Bundle();
                values.putString("access_token", issuedToken);
                values.putString("expires_in", EXPIRES_IN);
                values.putString("uid", String.valueOf(testUid));
            } else {
                values = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (values != null) {
                    listener.onComplete(values);
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}

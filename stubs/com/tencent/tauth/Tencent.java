// Stand-in for the QQ Connect SDK's com.tencent.tauth.Tencent (QQ sign-in).
// No QQ here: login answers the listener's onCancel() unless a test has handed it an identity with
// setTestIdentity(openId, nickname, figureUrlQq2); login then answers onComplete with
// {"ret":0,"openid",...,"access_token",...,"expires_in":...} and the session becomes valid, and
// com.tencent.connect.UserInfo answers that identity's profile. setTestIdentity(null, null, null)
// clears it. Answers arrive on the main looper, after the call returns, as the SDK's do.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final String EXPIRES_IN = "7776000";

    private static String testOpenId;

    private static String testNickname;

    private static String testFigureUrl;

    private final QQToken qqToken;

    private Tencent(String appId) {
        this.qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** For tests: the QQ account that the next login signs in as (null openId: login is cancelled). */
    public static synchronized void setTestIdentity(String openId, String nickname, String figureUrlQq2) {
        testOpenId = openId;
        testNickname = nickname;
        testFigureUrl = figureUrlQq2;
    }

    /**
     * The QQ profile of the given open id, as the QQ get_user_info call answers it, or null when it
     * is not the test identity. Read by com.tencent.connect.UserInfo.
     */
    public static synchronized JSONObject profileOf(String openId) {
        if (testOpenId == null || !testOpenId.equals(openId)) {
            return null;
        }
        try {
            JSONObject profile = new JSONObject();
            profile.put("ret", 0);
            profile.put("msg", "");
            profile.put("nickname", testNickname);
            profile.put("figureurl_qq_2", testFigureUrl);
            return profile;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        String openId;
        synchronized (Tencent.class) {
            openId = testOpenId;
        }
        JSONObject reply = null;
        if (openId != null) {
            try {
                String accessToken = "qq-" + openId + "-" + System.currentTimeMillis();
                reply = new JSONObject();
                reply.put("ret", 0);
                reply.put("openid", openId);
                reply.put("access_token", accessToken);
                reply.put("expires_in", EXPIRES_IN);
                qqToken.setOpenId(openId);
                qqToken.setAccessToken(accessToken, EXPIRES_IN);
            } catch (JSONException e) {
                reply = null;
            }
        }
        final JSONObject response = reply;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onComplete(response);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    public void logout(Context context) {
        qqToken.setOpenId(null);
        qqToken.setAccessToken(null, null);
    }
}

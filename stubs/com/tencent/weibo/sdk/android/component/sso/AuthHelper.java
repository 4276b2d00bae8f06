// Stand-in for the Tencent Weibo SDK's com.tencent.weibo.sdk.android.component.sso.AuthHelper
// (single sign-on through the Tencent Weibo client).
// No Tencent Weibo client here: auth answers onWeiBoNotInstalled(), after which the app opens
// com.tencent.weibo.sdk.android.component.Authorize, which ends as cancelled. A test hands it an
// identity with setTestIdentity(openId, name); auth then answers onAuthPassed(name, token) and
// Authorize ends with RESULT_OK. setTestIdentity(null, null) clears it. Answers arrive on the main
// looper, after the call returns.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AuthHelper {

    private static final long EXPIRES_IN = 604800L;

    private static OnAuthListener authListener;

    private static String testOpenId;

    private static String testName;

    private AuthHelper() {
    }

    /** For tests: the Tencent Weibo account that signs in (null openId: sign-in is cancelled). */
    public static synchronized void setTestIdentity(String openId, String name) {
        testOpenId = openId;
        testName = name;
    }

    /** The name of the test identity, or null when there is none. Read by Authorize. */
    public static synchronized String testName() {
        return testOpenId == null ? null : testName;
    }

    /** A fresh token for the test identity, or null when there is none. Read by Authorize. */
    public static synchronized WeiboToken testToken() {
        if (testOpenId == null) {
            return null;
        }
        WeiboToken token = new WeiboToken();
        token.accessToken = "tqq-" + testOpenId + "-" + System.currentTimeMillis();
        token.expiresIn = EXPIRES_IN;
        token.openID = testOpenId;
        token.omasKey = "";
        return token;
    }

    public static synchronized void register(Context context, long appId, String appSecret, OnAuthListener listener) {
        authListener = listener;
    }

    public static synchronized void unregister(Context context) {
        authListener = null;
    }

    public static void auth(Context context, String extra) {
        final OnAuthListener listener;
        final String name;
        final WeiboToken token;
        synchronized (AuthHelper.class) {
            listener = authListener;
            name = testName();
            token = testToken();
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token != null) {
                    listener.onAuthPassed(name, token);
                } else {
                    listener.onWeiBoNotInstalled();
                }
            }
        });
    }
}

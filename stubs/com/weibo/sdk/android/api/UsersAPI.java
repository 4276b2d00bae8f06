// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.api.UsersAPI (users/show).
// Answers the user that com.weibo.sdk.android.Weibo signed in (see Weibo.setTestIdentity) when the
// token is the one issued to it; otherwise onError. Answers arrive on the main looper.
package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class UsersAPI {

    private final Oauth2AccessToken accessToken;

    public UsersAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void show(long uid, final RequestListener listener) {
        final String user = accessToken != null && accessToken.isSessionValid()
                ? Weibo.userJson(accessToken.getToken(), uid) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    listener.onComplete(user);
                } else {
                    listener.onError(new WeiboException("invalid_access_token"));
                }
            }
        });
    }
}

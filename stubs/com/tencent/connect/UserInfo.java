// Stand-in for the QQ Connect SDK's com.tencent.connect.UserInfo (the get_user_info call).
// Answers the profile of the identity a test handed to com.tencent.tauth.Tencent.setTestIdentity,
// when the token is that identity's valid session; otherwise onError. Answers arrive on the main
// looper.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject profile = token != null && token.isSessionValid() ? Tencent.profileOf(token.getOpenId()) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    listener.onComplete(profile);
                } else {
                    listener.onError(new UiError(100030, "token is not valid", null));
                }
            }
        });
    }
}

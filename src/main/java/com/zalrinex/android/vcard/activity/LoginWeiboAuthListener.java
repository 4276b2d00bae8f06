/*
 * Receives the Sina Weibo authorisation result for the login screen. On completion it builds an
 * OAuth2 token on the activity from the returned bundle. If that token is valid, it shows a
 * progress dialog and requests the user's profile, whose reply goes to LoginWeiboRequestListener.
 * Exceptions, errors and cancel only show a toast.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;

class LoginWeiboAuthListener implements WeiboAuthListener {

    final LoginActivity outerActivity;

    LoginWeiboAuthListener(LoginActivity outer) {
        outerActivity = outer;
    }

    private void handleAuthResult(Bundle values) {
        // 处理Token授权返回结果，就是一些票据与授权相关的信息
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");

        outerActivity.mOAuth2Token = new Oauth2AccessToken(token, expires_in);
        String uid = values.getString("uid");
        // An invalid token stops here with no dialog, no request and no toast.
        if (outerActivity.mOAuth2Token.isSessionValid()) {
            AppUtils.showDialog(outerActivity, R.string.msg_logging_in);
            UsersAPI usersAPI = new UsersAPI(outerActivity.mOAuth2Token);
            // The request listener receives this object so it can reach the activity through
            // outerActivity.
            usersAPI.show(Long.parseLong(uid), new LoginWeiboRequestListener(this));
        }
    }

    @Override
    public void onComplete(Bundle bundle) {
        handleAuthResult(bundle);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        AppUtils.showShortResToast(R.string.weibo_auth_failed);
    }

    @Override
    public void onCancel() {
        AppUtils.showShortResToast(R.string.weibo_auth_cancel);
    }

    @Override
    public void onError(WeiboDialogError arg0) {
        AppUtils.showShortResToast(R.string.weibo_auth_failed);
    }
}

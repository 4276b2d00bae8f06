/*
 * Handles Tencent Weibo SSO sign-in for the login screen. If the Weibo app is missing or its
 * version doesn't match, it unregisters the SSO helper and falls back to the Authorize activity
 * with request code 1010. On failure it shows the error text and unregisters. On success it saves
 * the token fields to shared persistent storage and then starts the app login.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Context;
import android.content.Intent;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

import com.zalrinex.android.util.AppUtils;

/**
 * 腾讯微博授权监听器
 *
 */
class LoginTencentAuthListener implements OnAuthListener {

    final LoginActivity outerActivity;
    final Context context;

    LoginTencentAuthListener(LoginActivity out, Context c) {
        outerActivity = out;
        context = c;
    }

    @Override
    public void onWeiBoNotInstalled() {
        AuthHelper.unregister(outerActivity);

        Intent i = new Intent(outerActivity, Authorize.class);
        outerActivity.startActivityForResult(i, 1010);
    }

    @Override
    public void onWeiboVersionMisMatch() {
        AuthHelper.unregister(outerActivity);

        Intent i = new Intent(outerActivity, Authorize.class);
        outerActivity.startActivityForResult(i, 1010);
    }

    @Override
    public void onAuthFail(int result, String err) {
        AppUtils.showShortToast(err);
        AuthHelper.unregister(outerActivity);
    }

    @Override
    public void onAuthPassed(String name, WeiboToken token) {
        // 保存授权信息到设备
        Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
        // Every value is stored as a string: the refresh token is stored empty, and NAME and NICK
        // both get the same name.
        Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
        Util.saveSharePersistent(context, "OPEN_ID", token.openID);
        Util.saveSharePersistent(context, "OPEN_KEY", token.omasKey);
        Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
        Util.saveSharePersistent(context, "NAME", name);
        Util.saveSharePersistent(context, "NICK", name);
        Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
        // The authorisation time is saved in whole seconds, so 5,999 ms becomes 5.
        Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
        // Unregistering and all saves finish before the app login is started.
        AuthHelper.unregister(outerActivity);
        outerActivity.tencentWeiBoLogin();
    }
}

/*
 * Receives the Tencent Weibo SSO result while a partner account is being bound. On success it
 * writes the token, expiry, ids, name, app key and auth time into shared persistence with
 * Util.saveSharePersistent. It then asks the activity to bind the account. On failure it shows the
 * error and finishes the activity. When the Weibo app is missing or its version does not match, it
 * opens the SDK's Authorize screen with request code 1010 instead. Every path unregisters
 * AuthHelper from the activity first.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Context;
import android.content.Intent;

import com.zalrinex.android.util.AppUtils;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

/**
 * 微博SDK认证回调类
 */
class TencentWeiboBindAuthListener implements OnAuthListener {
    private final CardcaseBindPartnerActivity activity;

    private final Context rootContext;

    TencentWeiboBindAuthListener(final CardcaseBindPartnerActivity acti, final Context cnt) {
        this.activity = acti;
        this.rootContext = cnt;
    }

    @Override
    public void onAuthFail(int result, String err) {
        // The SDK's error text is shown as is before the screen closes.
        AppUtils.showShortToast(err);
        AuthHelper.unregister(activity);
        activity.finish();
    }

    @Override
    public void onAuthPassed(String name, WeiboToken token) {
        // 以下环境参数以 key-value形式设定
        Util.saveSharePersistent(rootContext, "ACCESS_TOKEN", token.accessToken);
        // The expiry is stored as a decimal string, e.g. 604800 becomes "604800".
        Util.saveSharePersistent(rootContext, "EXPIRES_IN", String
            .valueOf(token.expiresIn));
        Util.saveSharePersistent(rootContext, "OPEN_ID", token.openID);
        Util.saveSharePersistent(rootContext, "OPEN_KEY", token.omasKey);
        // An empty string is stored for the refresh token, since the shown token fields supply
        // none.
        Util.saveSharePersistent(rootContext, "REFRESH_TOKEN", "");
        Util.saveSharePersistent(rootContext, "NAME", name);
        // The same returned name is saved under both NAME and NICK.
        Util.saveSharePersistent(rootContext, "NICK", name);
        Util.saveSharePersistent(rootContext, "CLIENT_ID", Util.getConfig()
            .getProperty("APP_KEY"));
        // Stored in whole seconds, e.g. 1234567890123 ms / 1000 gives "1234567890".
        Util.saveSharePersistent(rootContext, "AUTHORIZETIME", String
            .valueOf(System.currentTimeMillis() / 1000L));
        AuthHelper.unregister(activity);
        // Binding runs only after every value above has been saved, so bindTencentAccount can read
        // them back.
        activity.bindTencentAccount();
    }

    @Override
    public void onWeiBoNotInstalled() {
        AuthHelper.unregister(activity);
        // Without the app, authorization falls back to the SDK's Authorize screen; its result
        // comes back to the activity under request code 1010.
        Intent intent = new Intent(activity, Authorize.class);
        // '1010'标志从CardcaseBindPartnerActivity环境转发
        activity.startActivityForResult(intent, 1010);
    }

    @Override
    public void onWeiboVersionMisMatch() {
        AuthHelper.unregister(activity);
        // Same fallback as a missing app, so both cases return through request code 1010.
        Intent intent = new Intent(activity, Authorize.class);
        // '1010'标志从CardcaseBindPartnerActivity环境转发
        activity.startActivityForResult(intent, 1010);
    }

}

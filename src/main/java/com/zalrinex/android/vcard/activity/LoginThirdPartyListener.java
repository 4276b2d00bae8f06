/*
 * Passes the WxLoginListener results to the login screen. Only success acts, handing the returned
 * profile to loginWayByThird, while start, finish and cancel do nothing.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.listener.WxLoginListener;
import com.zalrinex.android.vcard.model.request.UserProfile;

/**
 * 第三方登录监听事件
 */
class LoginThirdPartyListener implements WxLoginListener {

    final LoginActivity outerActivity;

    LoginThirdPartyListener(LoginActivity out) {
        outerActivity = out;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(UserProfile profile) {
        // 执行第三方登录
        outerActivity.loginWayByThird(profile);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}

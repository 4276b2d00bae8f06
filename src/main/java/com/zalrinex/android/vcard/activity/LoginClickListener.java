/*
 * Dispatches the login screen's buttons to registration, password login, the third-party sign-ins
 * and password recovery. Each button logs an analytics event except the one that calls
 * weixinLogin. Password login is attempted only when the network is available, after the OK button
 * is switched to a loading state.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * 按键监听器
 */
class LoginClickListener implements View.OnClickListener {

    final LoginActivity outerActivity;

    LoginClickListener(LoginActivity out) {
        outerActivity = out;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reg:
                AnalyticsHelper.logEvent(outerActivity, "LoginActivity_Register");
                AppUtils.startActivity(outerActivity, RegisterActivity.class);
                break;
            case R.id.btn_ok:
                AnalyticsHelper.logEvent(outerActivity, "LoginActivity_Login");
                if (!NetworkUtils.isNetworkAvailable(outerActivity)) {
                    AppUtils.showShortResToast(R.string.msg_network_disconnected);
                } else {
                    // The button shows its loading look before loginWayByLocal runs, so it already
                    // appears busy when the login starts.
                    ImageLoader.showButtonLoading(outerActivity.mBtnOk, 2131296346);
                    // 登录服务器
                    outerActivity.loginWayByLocal();
                }
                break;
            case R.id.txv_weixin:
                outerActivity.weixinLogin();
                break;
            case R.id.txv_qq:
                AnalyticsHelper.logEvent(outerActivity, "LoginActivity_TencentLogin");
                // With no valid Tencent session, a login starts with scope "all" and reports to a
                // new TencentLoginListener; with a valid session, the tap logs out instead.
                if (!outerActivity.mTencent.isSessionValid()) {
                    outerActivity.mTencent.login(outerActivity, "all", new TencentLoginListener(outerActivity, 1));
                } else {
                    outerActivity.mTencent.logout(outerActivity);
                }
                break;
            case R.id.txv_sina:
                AnalyticsHelper.logEvent(outerActivity, "LoginActivity_SinaMicroBlogLogin");
                // The Weibo result goes to the activity's shared mWeiboAuthListener rather than to
                // a new listener per tap.
                outerActivity.mWeibo.authorize(outerActivity, outerActivity.mWeiboAuthListener);
                break;
            case R.id.txv_forget_pwd:
                AnalyticsHelper.logEvent(outerActivity, "LoginActivity_ForgetPassword");
                // 用户忘记密码
                AppUtils.startActivity(outerActivity, LoginPasswordFindActivity.class);
                break;
        }
    }
}

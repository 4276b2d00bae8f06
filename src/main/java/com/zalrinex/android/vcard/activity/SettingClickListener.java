/*
 * Dispatches taps on the main settings menu. Most rows log an analytics event and open their
 * screen; the help row only shows a version-unavailable toast and logs nothing. The logout row
 * releases the account row's image. For a logged-in user it then shows a notice, ends the session
 * and opens login with the from-loading flag. When nobody is logged in, it just opens login.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

class SettingClickListener implements OnClickListener {

    private final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // View ids not listed here fall through and do nothing.
        switch (v.getId()) {
        case R.id.setting_menu_row_manager:
            AnalyticsHelper.logEvent(activity, "SettingActivity_AccountSet");
            // 账号设置
            AppUtils.startActivity(activity, SettingAccountActivity.class);
            break;
        case R.id.setting_menu_message:
            AnalyticsHelper.logEvent(activity, "SettingActivity_MessageWarnSet");
            // 消息提示设置
            AppUtils.startActivity(activity, SettingMessageWarnActivity.class);
            break;
        case R.id.setting_menu_account:
            AnalyticsHelper.logEvent(activity, "SettingActivity_PrivacySet");
            // 隐私设置
            AppUtils.startActivity(activity, SettingPrivacyActivity.class);
            break;
        case R.id.setting_menu_other:
            AnalyticsHelper.logEvent(activity, "SettingActivity_OtherSet");
            // 其他设置
            AppUtils.startActivity(activity, SettingOtherActivity.class);
            break;
        case R.id.setting_menu_help:
            // No screen is opened and no analytics event is logged for help.
            AppUtils.showShortResToast(R.string.msg_version_unavaliable);
            break;
        case R.id.setting_menu_mycard:
            AnalyticsHelper.logEvent(activity, "MyInfoActivity_FriendRecommend");
            // 好友推荐
            AppUtils.startActivity(activity, ShareInfoToFriendActivity.class);
            break;
        case R.id.setting_menu_feedback:
            AnalyticsHelper.logEvent(activity, "AboutActivity_Feedback");
            // 在线反馈
            AppUtils.startActivity(activity, SettingAboutFeedbackActivity.class);
            break;
        case R.id.setting_menu_about:
            AnalyticsHelper.logEvent(activity, "SettingActivity_AboutVcard");
            // 关于微名片
            AppUtils.startActivity(activity, SettingAboutActivity.class);
            break;
        case R.id.logout:
            AnalyticsHelper.logEvent(activity, "SettingActivity_LogOff");
            // 注销
            ImageLoader.release(activity.accountRow);
            if (AppSession.getInstance().isLoggedIn()) {
                // The notice dialog, the logout and the login start all run in the same click.
                // Nothing here waits for the dialog to be dismissed before continuing.
                AppUtils.showDialog(activity, R.string.msg_clear_notifications);
                AppSession.getInstance().logout();
                Intent intent = new Intent();
                // The login screen gets the from-loading flag only on this path. The logged-out
                // path below starts it without extras.
                intent.putExtra("INTENT_KEY_IS_FROM_LOADING_ACTIVITY", true);
                AppUtils.startActivity(activity, LoginActivity.class, intent);
            } else {
                // 未登录时，没有注销功能
                AppUtils.startActivity(activity, LoginActivity.class);
            }
            break;
        }
    }
}

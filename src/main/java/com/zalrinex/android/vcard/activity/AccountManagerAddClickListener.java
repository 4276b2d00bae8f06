/*
 * Handles the add button on the account manager screen. A logged-in user is first asked to confirm
 * the switch through the activity's remove dialog, with no selected account. A logged-out user
 * goes straight to login with empty credentials.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.View.OnClickListener;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;

class AccountManagerAddClickListener implements OnClickListener {

    private final SettingAccountManagerActivity activity;

    AccountManagerAddClickListener(SettingAccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 首先，提示切换或者绑定新账户，点击确定则关闭切换新账户之前所绑定的账户
        if (AppSession.getInstance().isLoggedIn()) {
            // No existing account is being named, so the switch tip message is filled with a fixed
            // new-user label.
            String message = activity.getString(R.string.account_switch_tip_msg, "新用户");
            activity.showRemoveDialog(null, message);
        } else {
            // 如果当前未登录，则直接转到登录界面，绑定新登录账户
            activity.startLogin(null, null);
        }
    }
}

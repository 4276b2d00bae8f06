/*
 * Confirms removal of the activity's selected account. On the positive button it removes the
 * account from the session. When that account is the current one, it also logs out and opens the
 * login screen with the from-loading flag. It then drops the row from the list adapter.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.account.AppSession;

class AccountManagerSwitchDialogListener implements OnClickListener {

    private final SettingAccountManagerActivity activity;

    AccountManagerSwitchDialogListener(SettingAccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        case DialogInterface.BUTTON_POSITIVE:
            // 删除所选账户
            AppSession.getInstance().removeAccount(activity.selectedAccount);
            if (activity.isCurrentAccount) {
                // 进入注销、跳转登录界面，不再进主界面
                AppSession.getInstance().logout();
                Intent intent = new Intent();
                intent.putExtra("INTENT_KEY_IS_FROM_LOADING_ACTIVITY", true);
                AppUtils.startActivity(activity, LoginActivity.class, intent);
            }
            // The adapter row is removed in both the current and non-current cases, after the
            // session change, so the list matches the stored accounts.
            activity.accountAdapter.removeItem(activity.selectedAccount);
            break;
        }
        dialog.dismiss();
    }
}

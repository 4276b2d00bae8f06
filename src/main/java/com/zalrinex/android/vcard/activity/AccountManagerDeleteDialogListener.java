/*
 * Handles the buttons of the switch-account confirmation dialog on the account manager screen.
 * Cancel only closes the dialog. Confirm logs out the current session and then starts login,
 * prefilled from the activity's selected account when one is set.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;

// 切换账户确认对话框的点击监听
class AccountManagerDeleteDialogListener implements OnClickListener {
    private final SettingAccountManagerActivity activity;

    AccountManagerDeleteDialogListener(SettingAccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        case DialogInterface.BUTTON_POSITIVE:
            // Logout comes first, so the old session is already ended when the login screen is
            // started.
            AppSession.getInstance().logout();
            // 注销当前账户后，用所选账户登录；未选账户时直接进入登录界面
            if (ValueUtils.isNotNull(activity.selectedAccount)) {
                activity.startLogin(activity.selectedAccount.getVcardNo(), activity.selectedAccount.getPassword());
            } else {
                activity.startLogin(null, null);
            }
            break;
        }
        // The dialog is dismissed for every button, including any not matched by the switch.
        dialog.dismiss();
    }
}

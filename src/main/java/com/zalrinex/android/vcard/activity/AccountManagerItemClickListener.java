/*
 * Opens the switch confirmation when a row in the account manager list is tapped. The account is
 * looked up by list position in the activity's accounts list and named in the tip message.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model.LoginUser;

class AccountManagerItemClickListener implements OnItemClickListener {

    private final SettingAccountManagerActivity activity;

    AccountManagerItemClickListener(SettingAccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        // 首先，提示切换或者绑定新账户，点击确定则关闭切换新账户之前所绑定的账户
        LoginUser account = activity.accounts.get(index);
        // Nothing happens for a null entry or for the account that is already current. Only a
        // different account reaches showRemoveDialog, which receives that account object.
        if (ValueUtils.isNotNull(account) && !account.getVcardNo().equals(AppSession.getInstance().getCurrentVcardNo())) {
            String message = activity.getString(R.string.account_switch_tip_msg, account.getFullName());
            activity.showRemoveDialog(account, message);
        }
    }

}

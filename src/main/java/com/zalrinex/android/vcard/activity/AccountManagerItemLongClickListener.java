/*
 * On a long press of an account row, looks the account up by position and asks the activity to
 * show the confirmation dialog for removing it. Null entries are skipped.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model.LoginUser;

class AccountManagerItemLongClickListener implements OnItemLongClickListener {

    private final SettingAccountManagerActivity activity;

    AccountManagerItemLongClickListener(SettingAccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        // 将要被删除的账户，删除前提示是否真的要删除
        LoginUser account = activity.accounts.get(index);
        if (ValueUtils.isNotNull(account)) {
            activity.showLogoutDialog(account);
        }
        // Returning true marks the long press as consumed, so the list does not also deliver a
        // normal item click.
        return true;
    }
}

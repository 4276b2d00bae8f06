/*
 * Saves the account auto-associate toggle as soon as it changes. When the switch with id
 * slipswitch1 is flipped, it logs an analytics event and writes the new checked state into the
 * activity's account preferences.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.widget.ViewActionListener;

class AccountAutoAssociateListener implements ViewActionListener {

    private final SettingAccountActivity activity;

    AccountAutoAssociateListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(View v, String id, boolean checked) {
        // Any other view id matches no case and is ignored.
        switch (v.getId()) {
        case R.id.slipswitch1:
            AnalyticsHelper.logEvent(activity, "AccountSettingActivity_AutoAssociateAddressList");
            activity.accountPrefs.setAccountLinkAddressBook(checked);
            break;
        }
    }
}

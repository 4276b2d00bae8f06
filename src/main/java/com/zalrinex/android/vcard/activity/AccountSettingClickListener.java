/*
 * Routes taps on the account settings screen. Each of the four handled views logs its own
 * analytics event and then checks the session. When a user is logged in, it opens the matching
 * screen: password change, phone registration, email registration or the account manager.
 * Otherwise it shows a please-login toast.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class AccountSettingClickListener implements OnClickListener {

    private final SettingAccountActivity activity;

    AccountSettingClickListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // View ids not listed here match no case and do nothing.
        switch (v.getId()) {
        case R.id.account_row2:
            AnalyticsHelper.logEvent(activity, "AccountSettingActivity_EditPassword");
            if (AppSession.getInstance().isLoggedIn()) {
                AppUtils.startActivity(activity, LoginPasswordAlertActivity.class);
            } else {
                AppUtils.showShortResToast(R.string.msg_please_login);
            }
            break;
        case R.id.account_row3:
            AnalyticsHelper.logEvent(activity, "AccountSettingActivity_MobilePhone");
            if (AppSession.getInstance().isLoggedIn()) {
                Intent intent = new Intent();
                // The phone row and the email row use the same INTENT_CODE_NAME key but different
                // values, 2026 here and 2012 below, each sent to its own registration screen.
                intent.putExtra("INTENT_CODE_NAME", 2026);
                AppUtils.startActivity(activity, RegisterActivity.class, intent);
            } else {
                AppUtils.showShortResToast(R.string.msg_please_login);
            }
            break;
        case R.id.account_row1:
            AnalyticsHelper.logEvent(activity, "AccountSettingActivity_Email");
            if (AppSession.getInstance().isLoggedIn()) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_CODE_NAME", 2012);
                AppUtils.startActivity(activity, RegisterEmailActivity.class, intent);
            } else {
                AppUtils.showShortResToast(R.string.msg_please_login);
            }
            break;
        case R.id.sigin_out_botton:
            AnalyticsHelper.logEvent(activity, "AccountSettingActivity_LoginNumber");
            // This row opens the account manager only for a logged-in user.
            if (AppSession.getInstance().isLoggedIn()) {
                AppUtils.startActivity(activity, SettingAccountManagerActivity.class);
            } else {
                // Unlike the three rows above, the logged-out case here also opens the login
                // screen after the toast.
                AppUtils.showShortResToast(R.string.msg_please_login);
                AppUtils.startActivity(activity, LoginActivity.class);
            }
            break;
        }
    }
}

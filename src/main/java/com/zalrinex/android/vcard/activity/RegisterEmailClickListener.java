/*
 * A code request needs the terms box checked. The activity's mode then picks full email
 * registration or a request for the code alone, and any other mode does nothing beyond restyling
 * the button. The other two buttons go back to the previous screen or open the terms web page.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * Handles the button clicks of RegisterEmailActivity.
 */
class RegisterEmailClickListener implements View.OnClickListener {

    final RegisterEmailActivity activity;

    RegisterEmailClickListener(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.email_register_requestcode:
            // the terms must be accepted before sending
            if (!activity.agreeCheckBox.isChecked()) {
                AppUtils.showLongToast(activity.getResources().getString(R.string.tip_unagreed_condition));
                // Breaking here skips the button restyle and any request, so nothing is sent until
                // the box is checked.
                break;
            }
            ImageLoader.setButtonStyle(activity.requestEmailCode, 2131296373);

            // Mode is compared against two literal values, and each branch logs its own analytics
            // event before calling into the activity.
            if (activity.mode == 2011) {
                AnalyticsHelper.logEvent(activity, "EmailRegisterActivity_EmailRegister");
                activity.registerEmail();
            } else if (activity.mode == 2012) {
                AnalyticsHelper.logEvent(activity, "EmailRegisterActivity_SendActivationEmail");
                activity.requestCode();
            }
            break;
        case R.id.check_password_edit:
            AnalyticsHelper.logEvent(activity, "EmailRegisterActivity_MobileRegister");
            // After logging, this case only closes the current screen through onBackPressed.
            activity.onBackPressed();
            break;
        case R.id.agreement_txt:
            AnalyticsHelper.logEvent(activity, "EmailRegisterActivity_ItemAndPolicy");
            Intent showTerms = new Intent();
            showTerms.putExtra("INTENT_CODE_NAME", 2007);
            AppUtils.startActivity(activity, WebCommonActivity.class, showTerms);
            break;
        default:
            break;
        }
    }
}

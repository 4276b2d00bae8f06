/*
 * Dispatches the phone-registration screen's clicks: opening the terms page, starting the code
 * countdown, switching to email registration, and submitting. The countdown timer is stored on the
 * activity so the submit path can cancel it. Submission then requests code verification or binds,
 * chosen by the activity's isRegisterMode.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tip4_txt:
            AnalyticsHelper.logEvent(activity, "FastRegisterActivity_ItemAndPolicy");
            Intent showTerms = new Intent(activity, WebCommonActivity.class);
            showTerms.putExtra("INTENT_CODE_NAME", 2007);
            AppUtils.startActivity(activity, WebCommonActivity.class, showTerms);
            break;
        case R.id.get_pwd_btn:
            AnalyticsHelper.logEvent(activity, "FastRegisterActivity_GetIdentifiedCode");
            if (activity.validateMobile()) {
                // 100000 ms with 1000 ms ticks gives a 100-second countdown; the code button is
                // disabled until the timer finishes or is cancelled on submit.
                activity.countdownTimer = new RegisterCountdownTimer(activity, 100000, 1000);
                activity.countdownTimer.start();
                activity.updateCodeButton(false);
            }
            break;
        case R.id.other_tip_txt:
            AnalyticsHelper.logEvent(activity, "FastRegisterActivity_EmailRegister");
            // click the mail address to register, navigate to email registration UI
            AppUtils.startActivity(activity, RegisterEmailActivity.class);
            break;
        case R.id.next_btn:
            // A null timer means the code button never started a countdown, so there is nothing to
            // cancel or re-enable.
            if (ValueUtils.isNotNull(activity.countdownTimer)) {
                // Cancelling also stops onFinish, so the verify and confirm dialogs won't appear
                // after the user submits; the code button is enabled here instead.
                activity.countdownTimer.cancel();
                activity.updateCodeButton(true);
            }
            ImageLoader.setButtonStyle(activity.submitButton, 2131296348);
            // validate the mobile number when none has been stored yet
            if (!ValueUtils.isEmpty(activity.mobile) || activity.validateMobile()) {
                // read the inputs
                activity.inviteCode = activity.verifyCodeInput.getText().toString();

                // Checks run in order, empty code and then an unchecked terms box, each with its
                // own toast, before any request is made.
                if (ValueUtils.isEmpty(activity.inviteCode)) {
                    AppUtils.showShortResToast(R.string.tip_invite_code_empty);
                } else if (activity.agreeCheckBox.isChecked()) {
                    if (activity.isRegisterMode) {
                        activity.requestVerifyCode();
                    } else {
                        activity.submitBind();
                    }
                } else {
                    AppUtils.showLongResToast(R.string.tip_unagreed_condition);
                }
            }
            break;
        default:
            break;
        }
    }
}

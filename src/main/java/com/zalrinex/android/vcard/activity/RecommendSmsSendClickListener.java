/*
 * Handles the SMS invite screen's buttons: one opens a contact picker for a result, and the other
 * checks the typed phone number before sending the typed message as an SMS, confirming with a
 * toast and leaving the screen.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class RecommendSmsSendClickListener implements View.OnClickListener {

    final RecommendSMSSendActivity activity;

    RecommendSmsSendClickListener(RecommendSMSSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.contact_btn:
            Intent intent = new Intent(activity, ChooseBookContactActivity.class);
            intent.putExtra("INTENT_CODE_NAME", 2039);
            // Request code 1001 identifies this pick when the chosen contact comes back to the
            // activity's onActivityResult.
            activity.startActivityForResult(intent, 1001);
            break;
        case R.id.sms_submit_btn: {
            String phone = activity.phoneInput.getText().toString();
            if (ImageLoader.isMobileNumber(phone)) {
                ImageLoader.setButtonStyle(activity.sendButton, 2131296295);
                ImageLoader.sendSms(phone, activity.messageInput.getText().toString(), false);
                AppUtils.showShortResToast(R.string.tip_invite_send_success);
                activity.onBackPressed();
            } else {
                // An invalid number only shows a toast; the screen stays open with the typed
                // number and message kept.
                AppUtils.showShortResToast(R.string.tip_phone_invalid);
            }
            break;
        }
        default:
            break;
        }

    }
}

/*
 * Click handler for the password-setting screen: the submit button sends the password only when
 * the activity's checkInputs passes, and other views are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;

class RegisterSuccessClickListener implements View.OnClickListener {

    final RegisterSuccessActivity activity;

    RegisterSuccessClickListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submit_password:
            if (activity.checkInputs()) {
                activity.submitPassword();
            }
            break;
        default:
            break;
        }
    }
}

/*
 * Takes a code passed to this listener, puts it in the code field, stores it as inviteCode and
 * requests verification at once, without waiting for the submit button.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.receiver.SmsCodeListener;

class RegisterSmsCodeCallback implements SmsCodeListener {

    final RegisterActivity activity;

    RegisterSmsCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeReceived(String code) {
        activity.verifyCodeInput.setText(code);
        activity.inviteCode = code;
        activity.requestVerifyCode();
    }
}

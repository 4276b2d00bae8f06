package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * Asks for the share link of the number as soon as a valid mobile number is typed; the 3040 reply
 * puts the link into the message. The text is already in the input, so it is not set again.
 */
class RecommendSmsPhoneWatcher implements TextWatcher {

    final RecommendSMSSendActivity activity;

    RecommendSmsPhoneWatcher(RecommendSMSSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Empty */ }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { /* Empty */ }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = s.toString().trim();
        if (ImageLoader.isMobileNumber(phone)) {
            activity.loadPhoneNumber(phone, false);
        }
    }
}

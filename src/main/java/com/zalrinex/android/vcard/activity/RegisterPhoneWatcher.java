/*
 * Shows or clears a check mark at the end of the mobile field after each edit, judged by
 * ImageLoader.isMobileNumber on the whole current text.
 */
package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class RegisterPhoneWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterPhoneWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { /* Empty */ }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Empty */ }

    @Override
    public void afterTextChanged(Editable s) {
        // Unlike the email and password watchers, no validity flag is kept here;
        // RegisterClickListener checks the number again through validateMobile when the user
        // submits.
        if (ImageLoader.isMobileNumber(s.toString())) {
            // display valid check mark
            activity.mobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_checkbox_checked_white, 0);
        } else {
            // cancel valid check mark
            activity.mobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}

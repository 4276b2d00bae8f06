/*
 * Rechecks the whole contact text after each edit and shows or clears a check mark on the right of
 * activity.contactEdit.
 */
package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * Marks the contact phone of the certification form as valid while it holds a mobile number.
 */
class PhoneTextWatcher implements TextWatcher {

    final EnterpriseApproveActivity activity;

    PhoneTextWatcher(EnterpriseApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is checked as typed, without trimming.
        if (ImageLoader.isMobileNumber(s.toString())) {
            activity.contactEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_checkbox_checked_white, 0);
        } else {
            // Zero for every slot removes the mark as soon as the text stops matching.
            activity.contactEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}

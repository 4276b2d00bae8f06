/*
 * Checks the email field after each edit with ImageLoader.isEmail, toggles a check-mark drawable
 * at the field's end, and records the result in the activity's emailValid flag.
 */
package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class EmailInputWatcher implements TextWatcher {

    final RegisterEmailActivity activity;

    EmailInputWatcher(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { /* Empty */ }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Empty */ }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole current text is checked every time, so deleting one character can turn an
        // earlier true back to false; the flag always reflects the latest text.
        if (ImageLoader.isEmail(s.toString())) {
            // display valid check mark
            activity.emailEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_checkbox_checked_white, 0);
            activity.emailValid = true;
        } else {
            // cancel valid check mark
            activity.emailEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            activity.emailValid = false;
        }
    }
}

/*
 * Checks the password field after each edit and marks it valid once it holds at least 6
 * characters, showing a check-mark drawable and setting passwordValid; shorter text clears both.
 */
package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrinex.android.vcard.R;

class PasswordInputWatcher implements TextWatcher {

    final RegisterEmailActivity activity;

    PasswordInputWatcher(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { /* Empty */ }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Empty */ }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than the Editable argument. "12345" leaves passwordValid
        // false and "123456" sets it true; ConfirmPasswordWatcher applies the same 6-character
        // minimum to the confirm field.
        if (activity.passwordEdit.getText().length() >= 6) {
            // display valid check mark
            activity.passwordEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_checkbox_checked_white, 0);
            activity.passwordValid = true;
        } else {
            // cancel valid check mark
            activity.passwordEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            activity.passwordValid = false;
        }
    }
}

/*
 * Watches the confirm-password field and, after every edit, decides whether the confirmation is
 * acceptable, showing or clearing an end check mark and setting the activity's agreed flag to
 * match.
 */
package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

class ConfirmPasswordWatcher implements TextWatcher {

    final RegisterEmailActivity activity;

    ConfirmPasswordWatcher(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { /* Empty */ }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Empty */ }

    @Override
    public void afterTextChanged(Editable s) {
        // Both conditions must hold: at least 6 characters in the confirm field, and text equal to
        // the password field as judged by ValueUtils.isEqual with true. "abc12" fails on length
        // even if it matches, and "abc123" against "abc124" fails on equality.
        if (activity.confirmEdit.getText().length() >= 6
                && ValueUtils.isEqual(activity.passwordEdit.getText().toString(), activity.confirmEdit.getText().toString(),
                        true)) {
            // display valid check mark
            activity.confirmEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_checkbox_checked_white, 0);
            activity.agreed = true;
        } else {
            // cancel valid check mark
            activity.confirmEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            activity.agreed = false;
        }
    }
}

/*
 * Checks a typed password before card deletion. The input is encrypted, hex-encoded and compared
 * with the stored session password, and only a match opens the delete confirmation.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;

/**
 * Handle the password confirmation for deleting card.
 *
 */
class NewCardInfoEditPasswordConfirmListener implements DialogInterface.OnClickListener {

    final NewCardInfomationEditActivity activity;
    final EditText editText;

    NewCardInfoEditPasswordConfirmListener(NewCardInfomationEditActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the match path and the cancel path call dismiss here. Empty or wrong input shows a
        // toast instead.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String passwordInput = editText.getText().toString();
            String originPassword = AppSession.getInstance().getPassword();
            if (ValueUtils.isNotEmpty(passwordInput)) {
                if (ValueUtils.isNotEmpty(passwordInput)) {
                    // The stored password must be in this hex form, because the input goes through
                    // cryptToBytes and toHex before the string comparison.
                    if (originPassword.equals(ValueUtils.toHex(ValueUtils
                            .cryptToBytes(passwordInput, "YOUR_PASSWORD_KEY")))) {
                        // correct, show confimation dialog for deleting
                        // card
                        activity.showDeleteDialog();
                        dialog.dismiss();
                    } else { // incorrect, show error message.
                        // After the comparison, the field is cleared whether the password matched
                        // or not, so a retry starts empty.
                        AppUtils.showShortResToast(R.string.profile_pwd_invalid);
                    }
                    // remove the text.
                    editText.setText("");
                } else {
                    AppUtils.showShortResToast(R.string.register_pwd_re_invalid);
                }
            } else { // password not specified.
                AppUtils.showShortResToast(R.string.profile_pwd_not_specified);
            }
        } else { // cancel
            dialog.dismiss();
        }
    }

}

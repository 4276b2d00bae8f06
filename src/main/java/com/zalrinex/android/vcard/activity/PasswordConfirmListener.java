/*
 * Checks the password typed into a dialog before a card can be deleted. On the positive button, a
 * non-empty input is encrypted, hex-encoded and compared with the session's stored password. A
 * match opens the delete dialog and closes this one. A mismatch or an empty input shows a toast
 * and leaves this dialog open.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;

class PasswordConfirmListener implements DialogInterface.OnClickListener {

	final MyCardDetailEditActivity activity;
	final EditText input;

	PasswordConfirmListener(MyCardDetailEditActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			AppSession appSession = AppSession.getInstance();
			String password = appSession.getPassword();
			String inputPassword = input.getText().toString();
			if (ValueUtils.isNotEmpty(inputPassword)) {
				String encryptedInput = ValueUtils.toHex(ValueUtils
						.cryptToBytes(inputPassword, "REPLACE_WITH_KEY"));
				if (password.equals(encryptedInput)) {
					activity.showDeleteDialog();
					dialog.dismiss();
				} else {
					AppUtils.showToast(2131165844);
				}
				// The field is cleared after every non-empty attempt, matched or not, so a retry
				// starts from an empty field.
				input.setText("");
			} else {
				AppUtils.showToast(2131165777);
			}
		} else {
			// The negative button closes the dialog without checking anything.
			dialog.dismiss();
		}
	}
}

/*
 * Sets or removes the password that locks the group list, depending on the activity's isOpenMode.
 * It stores the password in preferences and updates the lock icon, isLocked and isChanged. Each
 * failed check shows a toast and returns before the dismiss call at the end.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class PasswordDialogListener implements DialogInterface.OnClickListener {

	final CardcaseGroupManageActivity activity;

	PasswordDialogListener(CardcaseGroupManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {
			// Both entries are trimmed, so a password made only of spaces counts as empty.
			final String password = activity.newNameEdit.getText().toString().trim();
			if(activity.isOpenMode) {
				//open lock
				AnalyticsHelper.logEvent(activity.getBaseContext(), "GroupManageActivity_SetPassword");

				final String repeatPassword = activity.passwordEdit.getText().toString().trim();
				if(ValueUtils.isNotEmpty(password)) {				
					// On a mismatch, only the repeat field is cleared, and the method returns
					// before dismiss.
					if(password.equals(repeatPassword)) {
						PreferenceStore.getInstance().putString("KEY_CARDCASE_COLLECT_LOCKED_PWD", password);
						
						activity.lockedPassword = password;
						activity.isLocked = true;
						activity.lockImage.setImageResource(R.drawable.fv_lock);
						AppUtils.showShortResToast(R.string.cardcase_lock_open, new Object[] {});
						// isChanged is raised only after the lock state has actually been
						// switched.
						activity.isChanged = true;
					}else {
						AppUtils.showShortResToast(R.string.cardcase_password_not_equals, new Object[] {});
						activity.passwordEdit.setText("");
						return;
					}
				}else {
					AppUtils.showShortResToast(R.string.cardcase_password_empty, new Object[] {});
					return;
				}
			}else{
				//close lock
				if(password.equals(activity.lockedPassword)) {
					// Closing requires the trimmed entry to equal lockedPassword. The stored value
					// and the field both become the empty string.
					AnalyticsHelper.logEvent(activity.getBaseContext(), "GroupManageActivity_CancelPassword");
					
					PreferenceStore.getInstance().putString("KEY_CARDCASE_COLLECT_LOCKED_PWD", "");
					activity.lockedPassword = "";
					activity.isLocked = false;
					activity.lockImage.setImageResource(R.drawable.fv_unlock);
					AppUtils.showShortResToast(R.string.cardcase_lock_close, new Object[] {});
					activity.isChanged = true;
				}else {
					AppUtils.showShortResToast(R.string.cardcase_password_not_match, new Object[] {});
					return;
				}
			}
		}
		dialog.dismiss();
	}
}

/*
 * Dialog listener that finishes the edit screen with its result only on the positive button; every
 * button dismisses the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class UserEditConfirmListener implements DialogInterface.OnClickListener {
	final MyCardUserEditActivity activity;
	
	UserEditConfirmListener(MyCardUserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.finishWithResult();
		}
		dialog.dismiss();
	}

}

/*
 * Answers the exit confirmation dialog. The positive button sets finishOnBack and calls
 * onBackPressed again, and any other button clears the flag. In both cases exitDialogShowing is
 * reset, so the dialog can be shown again later.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MyCardDetailEditActivity activity;
	
	ExitConfirmListener(MyCardDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.finishOnBack = true;
			activity.onBackPressed();
		} else {
			activity.finishOnBack = false;
		}
		activity.exitDialogShowing = false;
		dialog.dismiss();
	}

}

/*
 * Confirms a save: on the positive button it calls the activity's saveUserInfo, and it dismisses
 * the dialog for any button.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class BasicMsgConfirmListener implements DialogInterface.OnClickListener {
	
	final NewBasicMsageActivity activity;

	BasicMsgConfirmListener(NewBasicMsageActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// -1 is the value of DialogInterface.BUTTON_POSITIVE.
		if (-1 == which) {
			activity.saveUserInfo();
		}
		dialog.dismiss();
	}
}

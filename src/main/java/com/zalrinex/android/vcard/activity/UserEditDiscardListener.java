/*
 * Dialog listener that uploads all head photos on the positive button; every button closes the
 * dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class UserEditDiscardListener implements DialogInterface.OnClickListener {
	final MyCardUserEditActivity activity;
	
	UserEditDiscardListener(MyCardUserEditActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.uploadAllHeads();
		}
		dialog.dismiss();
	}
}

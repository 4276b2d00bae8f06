/*
 * Dismisses the dialog on any button press and does nothing else. The activity reference is kept
 * but never read.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class BasicMsgDismissListener implements DialogInterface.OnClickListener {
	final NewBasicMsageActivity activity;

	BasicMsgDismissListener(NewBasicMsageActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}

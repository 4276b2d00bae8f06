/*
 * Calls submitCard on the edit activity only when the positive button is pressed. The dialog is
 * dismissed no matter which button was used.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class CardDetailEditConfirmListener implements DialogInterface.OnClickListener {

	final NewCardDetailUserEditActivity activity;

	CardDetailEditConfirmListener(NewCardDetailUserEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.submitCard();
		}
		dialog.dismiss();
	}
}

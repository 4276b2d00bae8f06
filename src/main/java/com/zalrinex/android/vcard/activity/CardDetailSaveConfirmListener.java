/*
 * On the positive button it calls finishWithResult on the edit activity. The dialog is dismissed
 * for every button, so the other buttons simply close it.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

@SuppressWarnings("all")
class CardDetailSaveConfirmListener implements DialogInterface.OnClickListener {

	final NewCardDetailUserEditActivity activity;
	
	CardDetailSaveConfirmListener(NewCardDetailUserEditActivity activity){
		this.activity = activity;;
	}
	@Override
	public void onClick(DialogInterface dialog, int confirm) {
		if (confirm == DialogInterface.BUTTON_POSITIVE) {
			activity.finishWithResult();
		}
		dialog.dismiss();
	}
}

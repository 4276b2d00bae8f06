/*
 * Dialog listener that closes the dialog on any button and changes nothing on the edit activity,
 * which it holds but never reads.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

@SuppressWarnings("all")
class CardDetailCancelListener implements DialogInterface.OnClickListener {
	
	final NewCardDetailUserEditActivity activity;

	CardDetailCancelListener(NewCardDetailUserEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
}

/*
 * Closes the dialog on any button press. The edit activity reference is stored, but no state on it
 * is touched.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

@SuppressWarnings("all")
class CardDetailDismissListener implements DialogInterface.OnClickListener {

	final NewCardDetailUserEditActivity activity;

	CardDetailDismissListener(NewCardDetailUserEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}

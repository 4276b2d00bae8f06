package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

/**
 * Confirms a relation delete: deleteRelationtion(true, null) runs only for the positive button and
 * only when keepDialog is false. The dialog is dismissed in every case.
 */
class CardDetailDeleteListener implements DialogInterface.OnClickListener {
	
	final NewCardDetailUserActivity activity;
	/**
	 * When true, this listener only closes the dialog.
	 */
	final boolean keepDialog;
	
	CardDetailDeleteListener(NewCardDetailUserActivity activity, boolean keepDialog) {
		this.activity = activity;
		this.keepDialog = keepDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_POSITIVE == which && !keepDialog) {
			activity.deleteRelationtion(true, null);
		}
		dialog.dismiss();
		
	}
}

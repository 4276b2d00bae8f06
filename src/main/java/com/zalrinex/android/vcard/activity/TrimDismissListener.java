/*
 * Finishes the trim activity whenever its dialog is dismissed, whether by a button, by cancelling
 * or from code.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class TrimDismissListener implements DialogInterface.OnDismissListener {
	final AddVCardTrimActivity activity;
	TrimDismissListener(AddVCardTrimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}

}

/*
 * Opens the add-card screen when the dialog's positive button is pressed. Any other button only
 * closes the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;

class AddVCardConfirmListener implements DialogInterface.OnClickListener {

	final CardcaseNearbyPersonActivity activity;

	AddVCardConfirmListener(CardcaseNearbyPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {
        	//goto add vcard
    		AppUtils.startActivity(activity, AddVCardActivity.class);
		}
		// Dismissal runs for every button, including after the activity has been started.
		dialog.dismiss();
	}
}

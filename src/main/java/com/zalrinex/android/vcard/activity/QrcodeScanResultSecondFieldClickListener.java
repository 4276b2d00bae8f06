/*
 * Works like the first-field listener: it stores its own value in activity.contactMobile and then
 * opens the choice dialog with the dial string id.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

class QrcodeScanResultSecondFieldClickListener implements View.OnClickListener {

	final QrcodeScanResultContactDetailsActivity activity;
	final String value;
	
	QrcodeScanResultSecondFieldClickListener (QrcodeScanResultContactDetailsActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}
	
	@Override
	public void onClick(View v) {
		activity.contactMobile = value;
		activity.showChoiceDialog(2131165504);
	}

}

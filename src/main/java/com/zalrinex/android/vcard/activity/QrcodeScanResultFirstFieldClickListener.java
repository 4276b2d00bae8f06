/*
 * Copies this field's value into activity.contactMobile before showing the choice dialog, so the
 * dial and SMS actions use the value of the tapped field.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

class QrcodeScanResultFirstFieldClickListener implements View.OnClickListener {

	final QrcodeScanResultContactDetailsActivity activity;
	final String value;
	
	QrcodeScanResultFirstFieldClickListener (QrcodeScanResultContactDetailsActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}
	
	@Override
	public void onClick(View v) {
		activity.contactMobile = value;
		activity.showChoiceDialog(2131165504);
	}

}

package com.zalrinex.android.vcard.activity;

import android.view.View;

class QrcodeScanResultSendClickListener implements View.OnClickListener {

	final QrcodeScanResultContactDetailsActivity activity;
	
	QrcodeScanResultSendClickListener(QrcodeScanResultContactDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog's id matches the one the action listener uses to send mail to
		// activity.contactEmail.
		activity.showChoiceDialog(2131165508);
	}

}

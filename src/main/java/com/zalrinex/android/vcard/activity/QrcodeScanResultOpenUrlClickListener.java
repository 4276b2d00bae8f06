package com.zalrinex.android.vcard.activity;

import android.view.View;

class QrcodeScanResultOpenUrlClickListener implements View.OnClickListener {

	final QrcodeScanResultContactDetailsActivity activity;
	
	QrcodeScanResultOpenUrlClickListener(QrcodeScanResultContactDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog's id matches the one the action listener uses to open activity.contactUrl.
		activity.showChoiceDialog(2131165554);
	}

}

/*
 * Back button handler for the QR-code detail screen. When the screen was entered directly, normal
 * back handling runs; otherwise the QR-code scan screen is started. Other view ids are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;

class QrcodeBackClickListener implements View.OnClickListener {

	final MyCardQrcodeDetailActivity activity;
	
	QrcodeBackClickListener(MyCardQrcodeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131362340:
			if (activity.isDirectEntry) {
				activity.onBackPressed();
			} else {
				AppUtils.startActivity(activity,QrcodeScanActivity.class);
			}
			break;
		default:
			break;
		}
	}

}

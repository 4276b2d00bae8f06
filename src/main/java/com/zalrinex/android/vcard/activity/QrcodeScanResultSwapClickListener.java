/*
 * On the exchange button, marks the contact's card with status 3 and starts a
 * QrcodeScanResultSwapTask to save it; nothing happens when the activity has no contact.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.CardManager;

class QrcodeScanResultSwapClickListener implements View.OnClickListener {

	final QrcodeScanResultSwapActivity activity;
	
	QrcodeScanResultSwapClickListener(QrcodeScanResultSwapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_mycard_button:
			if (ValueUtils.isNotNull(activity.contact)) {
				CardManager.getInstance().setCardStatus(activity.contact.getCardId(), 3);
				// The task reaches the activity through this listener's activity field.
				new QrcodeScanResultSwapTask(this).execute();
			}
			break;

		default:
			break;
		}
	}

}

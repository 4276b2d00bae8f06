/*
 * Returns from the scan screen through goBack when the picked item has one fixed id; any other
 * picked item does nothing.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.ItemPickListener;

class QrcodeScanResultListener implements ItemPickListener {

	final QrcodeScanActivity activity;
	
	QrcodeScanResultListener(QrcodeScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemPicked(ActionItem item) {
		if (item.getItemId() == 2131166342) {
			activity.goBack();
		}
	}

}

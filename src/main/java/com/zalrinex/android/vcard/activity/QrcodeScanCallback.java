package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

/**
 * Callback that restarts the scan once it finishes.
 */
class QrcodeScanCallback implements Callback {

	final QrcodeScanActivity activity;

	/**
	 * Initialises the member variable.
	 *
	 * @param activity
	 */
	QrcodeScanCallback(QrcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		// Scanning starts again each time the callback finishes. Start and tick do nothing.
		activity.restartScan();
	}

	@Override
	public void onTick() {
	}
}

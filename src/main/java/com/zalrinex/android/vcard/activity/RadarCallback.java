/*
 * Timer-style callback for the radar search screen. It ignores start and tick and starts a new
 * scan when it finishes.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

class RadarCallback implements Callback {

	final MyCardRadarSearchActivity activity;
	
	RadarCallback(MyCardRadarSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		activity.startScan();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onTick() {
	}

}

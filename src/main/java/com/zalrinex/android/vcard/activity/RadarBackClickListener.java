/*
 * Click handler on the radar search screen that sends any click on its view to the activity's
 * normal back handling.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

class RadarBackClickListener implements View.OnClickListener {

	final MyCardRadarSearchActivity activity;
	
	RadarBackClickListener(MyCardRadarSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}

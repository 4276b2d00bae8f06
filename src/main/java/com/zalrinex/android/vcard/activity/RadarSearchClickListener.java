/*
 * Click handler on the radar search screen whose only effect, for any view, is closing the detail
 * popup.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

class RadarSearchClickListener implements View.OnClickListener {

	final MyCardRadarSearchActivity activity;
	
	RadarSearchClickListener(MyCardRadarSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDetailPopup();
	}
}

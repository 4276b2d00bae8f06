/*
 * Switches the nearby screen's tab for four tab buttons by passing the tapped view's id to
 * selectTab.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;

class NearbyClickListener implements View.OnClickListener {

	final CardcaseNearbyPersonActivity activity;

	NearbyClickListener(CardcaseNearbyPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch(id) {
		// All four cases make the same call. Any other view id is ignored.
		case R.id.btn_selected:{
			activity.selectTab(id);
		}break;
		case R.id.btn_all:{
			activity.selectTab(id);
		}break;
        case R.id.btn_nearby:{
        	activity.selectTab(id);
        }break;
        case R.id.btn_self:{
        	activity.selectTab(id);
        }break;
		}
	}
}

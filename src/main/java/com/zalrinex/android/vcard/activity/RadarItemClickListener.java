/*
 * Click listener for one radar result cell that opens the user popup for the contact and slot
 * captured when the cell was filled.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.FriendInfo;

class RadarItemClickListener implements View.OnClickListener {
	final MyCardRadarSearchActivity activity;
	FriendInfo contact = null;
	int position = 0;
	
	public RadarItemClickListener(MyCardRadarSearchActivity activity, 
			FriendInfo contact, int position) {
		this.activity = activity;
		this.contact = contact;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A listener built with a null contact ignores clicks.
		if (ValueUtils.isNotNull(contact)) {
			activity.showUserPopup(contact, position);
		}
	}

}

/*
 * When a row position is chosen, stores it in activity.pendingIndex and then opens the contact
 * picker, so the index is set first.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.adapter.PositionCallback;

class RecommendCardToFriendCountListener implements PositionCallback{

	final RecommendCardToFriendActivity activity;
	
	RecommendCardToFriendCountListener(RecommendCardToFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPositionSelected(int position) {
		activity.pendingIndex = position;
		activity.openContactPicker();
	}

}

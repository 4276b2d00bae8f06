/*
 * Saves the long-pressed position in activity.selectedPosition, which the delete dialog listener
 * reads, then opens the source dialog; returning true consumes the press.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class WeNoticeAnnounceItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final NewWeNoticeAnnounceActivity activity;
	
	WeNoticeAnnounceItemLongClickListener(NewWeNoticeAnnounceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		activity.selectedPosition = position;
		activity.showSourceDialog();

		return true;
	}

}

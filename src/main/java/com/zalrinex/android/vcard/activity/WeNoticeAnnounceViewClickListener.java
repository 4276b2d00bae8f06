/*
 * The top right button calls activity.submit(); clicks on any other view are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;

class WeNoticeAnnounceViewClickListener implements View.OnClickListener {

	final NewWeNoticeAnnounceActivity activity;
	
	WeNoticeAnnounceViewClickListener(NewWeNoticeAnnounceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_btn:
			activity.submit();
			break;

		default:
			break;
		}
	}

}

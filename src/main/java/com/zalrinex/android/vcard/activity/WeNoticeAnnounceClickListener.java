/*
 * The top right button opens NewWeNoticeAnnounceActivity for the current enterprise, passing code
 * 2018 and activity.enterpriseId as extras.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.vcard.R;

class WeNoticeAnnounceClickListener implements View.OnClickListener {

	final NewWeNoticeActivity activity;
	
	WeNoticeAnnounceClickListener(NewWeNoticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_top_right:
			Intent intent = new Intent(activity, NewWeNoticeAnnounceActivity.class);
			intent.putExtra("INTENT_CODE_NAME", 2018);
			intent.putExtra("INTENT_KEY_ENTERPRISE_ID", activity.enterpriseId);
			// Request code 2103 lets the activity's onActivityResult tell this screen's result
			// apart from others.
			activity.startActivityForResult(intent, 2103);
			break;
			
		default:
			break;
		}
	}

}

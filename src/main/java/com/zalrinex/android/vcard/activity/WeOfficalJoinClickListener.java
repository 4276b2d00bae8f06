/*
 * The join-now button only shows a short toast from one string resource; no request is sent, and
 * any other view id is ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class WeOfficalJoinClickListener implements View.OnClickListener {

	final NewWeOfficalJoinActivity activity;
	
	WeOfficalJoinClickListener(NewWeOfficalJoinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_join_now:
			AppUtils.showShortResToast(2131166635);
			break;

		default:
			break;
		}
	}

}

/*
 * Both action buttons show the same short toast, from the same string resource that the album
 * screen's action button uses; other view ids are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class WeOfficialEstablishClickListener implements View.OnClickListener {

	final NewWeOfficialEstablishActivity activity;
	
	WeOfficialEstablishClickListener(NewWeOfficialEstablishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_top_action:
		case R.id.bt_bottom_action:
			// Both buttons only show a toast. Nothing is submitted from this screen.
			AppUtils.showShortResToast(2131166636);
			break;

		default:
			break;
		}
	}

}

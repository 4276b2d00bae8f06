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
		case R.id.we_official_establish_menu_send:
			// The send button only shows a toast. Nothing is submitted from this screen.
			AppUtils.showShortResToast(2131166636);
			break;

		default:
			break;
		}
	}

}

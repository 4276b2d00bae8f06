/*
 * Answers every tap on an app-center list item with the same text_nonsupport short toast. The
 * view, position and id are ignored, so no item opens anything.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class AppCenterItemClickListener implements AdapterView.OnItemClickListener {
	final MyInfoAppCenterActivity activity;

	AppCenterItemClickListener(MyInfoAppCenterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppUtils.showShortResToast(R.string.text_nonsupport, new Object[0]);
	}
}

/*
 * Side menu handler on the card screen. Each of three buttons logs its own event and opens the
 * function tab screen. The second and third pass tab index 2 or 3 under KEY_INDEX_TABHOST_TAB,
 * while the first passes no tab extra. The tip is hidden after every click, including clicks with
 * unknown ids.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class SideMenuClickListener implements View.OnClickListener {

	final MyCardActivity activity;
	
	SideMenuClickListener(MyCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycard_add_scan:
			AnalyticsHelper.logEvent(activity, "MyCardActivity_SideCardCase");
			AppUtils.startActivity(activity, FunctionTabActivity.class);
			break;
		case R.id.mycard_add_more:
			AnalyticsHelper.logEvent(activity, "MyCardActivity_SideMessage");
			Intent messageIntent = new Intent();
			messageIntent.putExtra("KEY_INDEX_TABHOST_TAB", 2);
			AppUtils.startActivity(activity, FunctionTabActivity.class,messageIntent);
			break;
		case R.id.mycard_add_text:
			AnalyticsHelper.logEvent(activity, "MyCardActivity_SideSet");
			Intent settingIntent = new Intent();
			settingIntent.putExtra("KEY_INDEX_TABHOST_TAB", 3);
			AppUtils.startActivity(activity, FunctionTabActivity.class,settingIntent);
			break;
		default:
			break;
		}
		activity.hideTip();
	}

}

/*
 * Tab handler for the template screen. The right tab logs an event and opens a popup. Two tab
 * views log their own events, set currentTab to 0 or 1, and move the view pager to that page.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class TemplateTabClickListener implements View.OnClickListener {

	final AddVCardTemplateActivity activity;
	
	TemplateTabClickListener(AddVCardTemplateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.template_right_tab:
			AnalyticsHelper.logEvent(activity,
					"CustomizeCardActivity_SearchTemplate");
			activity.showPopup();
			break;
		case 2131361927:
			AnalyticsHelper.logEvent(activity,
					"CustomizeCardActivity_LocalTemplate");
			// currentTab is set before it is passed to setCurrentItem, so the field and the pager
			// hold the same page index.
			activity.currentTab = 0;
			activity.viewPager.setCurrentItem(activity.currentTab);
			break;
		case 2131361929:
			AnalyticsHelper.logEvent(activity,
					"CustomizeCardActivity_OnlineTemplate");
			activity.currentTab = 1;
			activity.viewPager.setCurrentItem(activity.currentTab);
			break;
		default:
			break;
		}
	}

}

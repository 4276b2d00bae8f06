/*
 * Applies one of three filters to the nearby-people adapter and highlights the chosen tab: an
 * empty key for all, "0" and "1" for the other two tabs.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

/**
 * 附近人选择过滤点击事件监听器
 */
class NearbyFilterClickListener implements View.OnClickListener {

	final NewNearbyPeopleActivity activity;

	NearbyFilterClickListener(NewNearbyPeopleActivity activity) {
		this.activity = activity;
	}

	/**
	 * 按钮点击事件响应
	 * 
	 * @param v
	 *            被点击的按钮
	 */
	@Override
	public void onClick(View v) {
		// All tabs are reset first, so only the tab set below keeps the highlight; an unknown id
		// leaves every tab reset and the filter unchanged.
		activity.resetTabs();
		switch (v.getId()) {
		case 2131363134: // 全部
			// The key is stored on the activity as well as passed to the adapter's filter.
			activity.filterKey = "";
			activity.adapter.getFilter().filter(activity.filterKey);
			activity.allTab.setBackgroundResource(2130838152);
			break;
		case 2131363135:
			activity.filterKey = "0";
			activity.adapter.getFilter().filter(activity.filterKey);
			activity.femaleTab.setBackgroundResource(2130838152);
			break;
		case 2131363136:
			activity.filterKey = "1";
			activity.adapter.getFilter().filter(activity.filterKey);
			activity.maleTab.setBackgroundResource(2130838152);
			break;
		default:
			break;
		}
	}

}

/*
 * Passes an item action from the nearby-people list on to CardManager, and stores the given page
 * index as the activity's sort mode before loading.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.ItemCallback;

/**
 * 附近人事件回调类
 */
class NearbyItemCallback implements ItemCallback {

	final NewNearbyPeopleActivity activity;

	NearbyItemCallback(NewNearbyPeopleActivity activity) {
		this.activity = activity;
	}

	/**
	 * 事件回调处理
	 * 
	 * @param json
	 *            JSON数据
	 * @param pageIndex
	 *            索引
	 */
	@Override
	public void onItemAction(String json, int pageIndex) {
		// Stored first, so the value is already on the activity that loadList receives.
		activity.sortMode = pageIndex;
		CardManager.getInstance().loadList(json, activity);
	}

}

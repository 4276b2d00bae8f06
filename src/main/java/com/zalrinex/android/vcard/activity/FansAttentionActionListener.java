/*
 * Passes an item action from the fans or followers list on to CardManager, and stores the row
 * position on the activity first.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.OnItemActionListener;

/**
 * 粉丝或关注事件监听器
 */
class FansAttentionActionListener implements OnItemActionListener {

	final NewMyInfoFansAndAttentionsActivity activity;

	FansAttentionActionListener(NewMyInfoFansAndAttentionsActivity activity) {
		this.activity = activity;
	}

	/**
	 * 事件处理
	 * 
	 * @param position
	 *            点击项位置
	 * @param json
	 *            JSON数据
	 */
	@Override
	public void onItemAction(int position, String json) {
		// Set before loadList is called, so the position is already stored on the activity that
		// loadList receives.
		activity.pendingPosition = position;
		CardManager.getInstance().loadList(json, activity);
	}

}

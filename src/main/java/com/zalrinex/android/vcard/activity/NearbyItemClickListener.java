/*
 * Opens the user card detail screen for a tapped nearby person, passing code 2049 and the card's
 * VCard number.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;

/**
 * 附近的人列表项点击监听器
 */
class NearbyItemClickListener implements AdapterView.OnItemClickListener {

	final NewNearbyPeopleActivity activity;

	NearbyItemClickListener(NewNearbyPeopleActivity activity) {
		this.activity = activity;
	}

	/**
	 * 列表项点击事件响应
	 * 
	 * @param parent
	 *            列表视图
	 * @param view
	 *            被点击的项目视图
	 * @param position
	 *            被点击的项目位置
	 * @param id
	 *            被点击项目索引
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("INTENT_CODE_NAME", 2049);
		// getCard reads from the adapter at the tapped position; the fans list uses getItemAt and
		// code 2048 for the same screen.
		intent.putExtra("INTENT_KEY_VCARD_NO", activity.adapter.getCard(position).getVcardNumber());
		AppUtils.startActivity(activity, NewCardDetailUserActivity.class, intent);
	}

}

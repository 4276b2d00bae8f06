/*
 * Opens the user card detail screen for a tapped row in the fans or followers list, passing a
 * request code and the row's VCard number.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;

/**
 * 粉丝或关注列表项点击事件监听器
 */
class FansAttentionItemClickListener implements AdapterView.OnItemClickListener {

	final NewMyInfoFansAndAttentionsActivity activity;

	FansAttentionItemClickListener(NewMyInfoFansAndAttentionsActivity activity) {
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
		// 2048 identifies this caller to the detail screen; the nearby-people list sends 2049 to
		// the same screen instead.
		intent.putExtra("INTENT_CODE_NAME", 2048);
		// The number is read from the activity's adapter at the clicked position, so the adapter
		// must still hold that row.
		intent.putExtra("INTENT_KEY_VCARD_NO", activity.adapter.getItemAt(position).getVcardNumber());
		AppUtils.startActivity(activity, NewCardDetailUserActivity.class, intent);
	}

}

/*
 * When a letter is reported and no drag is under way, changes the side bar background and shows
 * that letter.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.widget.StringCallback;

/**
 * 拖动到某个字母的事件监听器
 */
class MemberStringCallback implements StringCallback {

	final NewMyUnitMemberActivity activity;

	MemberStringCallback(NewMyUnitMemberActivity activity) {
		this.activity = activity;
	}

	/**
	 * 拖动某个字母
	 * 
	 * @param result
	 *            字母
	 */
	@Override
	public void onResult(String result) {
		if (!activity.isDragging) {
			activity.sideBar.setBackgroundResource(2130837604);
			// -1 is passed instead of a row index, unlike the scroll listener, which passes the
			// middle row.
			activity.showLetter(result, -1);
		}
	}

}

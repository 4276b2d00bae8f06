/*
 * Shows an initial-letter hint while the user scrolls the member list. onScrollStateChanged keeps
 * the activity's isScrolling flag up to date. While that flag is set and no drag is running,
 * onScroll takes the middle visible row and shows the upper-case first letter of its display name
 * together with that row's index.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.AbsListView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model2.ContactInfo;

/**
 * 会员滚动事件监听器
 */
class MemberScrollListener implements AbsListView.OnScrollListener {

	final NewMyUnitMemberActivity activity;

	MemberScrollListener(NewMyUnitMemberActivity activity) {
		this.activity = activity;
	}

	/**
	 * 滚动事件处理
	 * 
	 * @param view
	 *            List视图
	 * @param firstVisibleItem
	 *            第一个可见项目的索引
	 * @param visibleItemCount
	 *            可见项目数量
	 * @param totalItemCount
	 *            项目总数
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (activity.isScrolling) {
			// 取可见区域中间的项目
			int index = firstVisibleItem + (visibleItemCount >> 1);
			ContactInfo item = activity.adapter.getItemAt(index);
			if (ValueUtils.isNotNull(item)) {
				String firstLetter = PinyinUtils.getFirstLetter(item.getDisplayName()).toUpperCase();
				if (!activity.isDragging) {
					activity.showLetter(firstLetter, index);
				}
			}
		}
	}

	/**
	 * 记录列表是否在滚动
	 * 
	 * @param view
	 *            List视图
	 * @param scrollState
	 *            滚动状态
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scrolling and fling set the flag; any other state, such as idle, clears it.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			activity.isScrolling = true;
		} else {
			activity.isScrolling = false;
		}
	}

}

/*
 * Handles a tap on a member row according to the activity's request type. In 2019 it selects the
 * row and shows the exit dialog, in 2021 it selects the row and leaves the screen, and in 2022 it
 * selects the row and shows the remove dialog; any other type does nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.model2.ContactInfo;

/**
 * 会员列表项点击事件监听器
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {

	final NewMyUnitMemberActivity activity;

	MemberItemClickListener(NewMyUnitMemberActivity activity) {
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
		ContactInfo item = activity.adapter.getItemAt(position);
		// pendingId holds the tapped account for the dialog that follows, and is reset to 0 when
		// the tap is refused.
		activity.pendingId = item.getAccountId();

		switch (activity.requestType) {
		case 2019:
			// If the tapped row is the current user and its role is above 0, a toast is shown
			// instead of the dialog.
			if (activity.pendingId == activity.currentAccountId && item.getRole() > 0) { // 判断目标是否当前用户
				AppUtils.showShortResToast(2131166507);
				activity.pendingId = 0;
			} else {
				// The row is selected in the adapter before the dialog is shown.
				activity.adapter.setSelectedPosition(position);
				activity.showExitDialog(item);
			}
			break;
		case 2021:
			// The selection is set before onBackPressed, so it is already in the adapter when the
			// screen closes.
			activity.adapter.setSelectedPosition(position);
			activity.onBackPressed();
			break;
		case 2022:
			// Members with role 2 get no dialog, and pendingId is cleared.
			if (item.getRole() == 2) {
				activity.pendingId = 0;
			} else {
				activity.adapter.setSelectedPosition(position);
				activity.showRemoveDialog(item);
			}
			break;
		default:
			break;
		}
	}
}

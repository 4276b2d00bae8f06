/*
 * Keeps one group of the backup detail list open at a time. The open position is tracked in
 * activity.state, with -1 meaning none. A click on group 2 shows a toast instead of opening it.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class BackupGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final BackupDetailActivity activity;
	
	BackupGroupClickListener(BackupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int position, long id) {
		if (activity.state != position) {// 点开与现在不同的group
			// Group 2 is never expanded by a click here and state stays unchanged, so whichever
			// group was open stays open.
			if (position == 2) {
				AppUtils.showLongResToast(R.string.toast_backup_edited);
			} else {// 同时只能打开一个group
				if (activity.state != -1) {// 关闭上次点开的group
					if (activity.expandableList.isGroupExpanded(activity.state)) {
						activity.expandableList.collapseGroup(activity.state);
					}
				}
				
				activity.expandableList.expandGroup(position);// 打开新点的group
				activity.state = position;
			}
		} else {// 组名还是同一组
			if (activity.expandableList.isGroupExpanded(position)) {
				activity.expandableList.collapseGroup(position);
			} else {
				activity.expandableList.expandGroup(position);
			}
			
		}
		// Returning true consumes the click, so the list's default expand and collapse does not
		// run on top of this logic.
		return true;
	}

}

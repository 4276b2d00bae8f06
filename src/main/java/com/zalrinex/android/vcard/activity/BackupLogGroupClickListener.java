/*
 * Gives the backup log list the same click rules as the backup detail list. One group is open at a
 * time, tracked in activity.selectedGroup with -1 meaning none. A click on the open group toggles
 * it, and group 2 is never opened but shows a toast instead.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class BackupLogGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final BackupLogActivity activity;
	
	protected BackupLogGroupClickListener(BackupLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (activity.selectedGroup!= groupPosition) {// 点开与现在不同的group
			if (groupPosition == 2) {
				AppUtils.showLongResToast(R.string.toast_backup_edited);
			} else {// 同时只能打开一个group
				// Collapsing the earlier group before expanding the new one is what keeps only one
				// group open.
				if(activity.selectedGroup != -1) {// 关闭上次点开的group
					if (activity.expandableList.isGroupExpanded(activity.selectedGroup)) {
						activity.expandableList.collapseGroup(activity.selectedGroup);
					}
				}
				
				activity.expandableList.expandGroup(groupPosition);// 打开新点的group
				activity.selectedGroup  = groupPosition;
			}	
		} else {// 组名还是同一组
			if (activity.expandableList.isGroupExpanded(groupPosition)) {
				activity.expandableList.collapseGroup(groupPosition);
			} else {
				activity.expandableList.expandGroup(groupPosition);
			}	
		}
		// True consumes the event, so the list's built-in toggling cannot undo the expand or
		// collapse done here.
		return true;		
	}
}

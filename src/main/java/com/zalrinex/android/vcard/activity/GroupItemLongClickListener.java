/*
 * On a long press of a group row, opens the name dialog only if that group is selected.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CardcaseGroupManageActivity activity;

	GroupItemLongClickListener(CardcaseGroupManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// selectedGroup is stored first. For an unselected item it is cleared again, so no group
		// stays chosen.
		activity.selectedGroup = activity.groupAdapter.getItem3(position);
		if(activity.selectedGroup.isSelected()) {
			activity.showGroupNameDialog(position);
		} else {
			activity.selectedGroup = null;
		}
		// Returning true consumes the long press.
		return true;
	}
}

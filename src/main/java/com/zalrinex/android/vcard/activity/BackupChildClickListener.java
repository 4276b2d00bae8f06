/*
 * Toggles the check box inside a tapped child row of the backup detail list, so tapping anywhere
 * on the row selects or clears that item.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.zalrinex.android.vcard.R;

class BackupChildClickListener implements ExpandableListView.OnChildClickListener {

	final BackupDetailActivity activity;
	
	protected BackupChildClickListener(BackupDetailActivity activity) {
		this.activity = activity;
	}
		
	/** 
	 * group条目下的子条目选择 - 改变明细选择框的状态(即是：选择和取消)
	 */		
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int position, int id, long arg4) {

		// Each child row must contain an R.id.cbx_filter_child view.
		final CheckBox c = (CheckBox) v.findViewById(R.id.cbx_filter_child);

		c.toggle();

		// Returning false leaves the click unconsumed, so ExpandableListView still runs its own
		// child-click handling after the toggle.
		return false;
	}	

}

/*
 * Long-click listener for the head photo grid: the first photo shows a toast instead of a delete
 * dialog, the add cell at index groups.size() is ignored, and other photos open showHeadDialog.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;

class UserEditItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyCardUserEditActivity activity;
	
	UserEditItemLongClickListener(MyCardUserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, 
			int position, long id) {
		if (position == 0) {
			AppUtils.showShortResToast(2131166155);
		} else {
			if (position != activity.groups.size()) {
				activity.showHeadDialog(position);
			}
		}
		// The long press is always consumed.
		return true;
	}

}

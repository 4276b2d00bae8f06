package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class UserEditItemClickListener implements AdapterView.OnItemClickListener {
	final MyCardUserEditActivity activity;
	
	UserEditItemClickListener(MyCardUserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		// The cell at index groups.size(), just past the last photo, is the add cell and opens
		// the source dialog. Other cells preview their photo.
		if (position != activity.groups.size()) {
			activity.selectedHeadUrl = activity.headAdapter.getItemString(position);
			activity.showHeadPreview(activity.selectedHeadUrl);
		} else {
			activity.showGroupDialog(false);
		}
	}
}

/*
 * Forwards a group position chosen in the adapter to the activity, which shows the delete-group
 * dialog for that index.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.adapter.GroupPositionCallback;

class GroupChangeListener implements GroupPositionCallback {

	final CardcaseGroupManageActivity activity;

	GroupChangeListener(CardcaseGroupManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionSelected(int index) {
		activity.showDeleteGroupDialog(index);
	}
}

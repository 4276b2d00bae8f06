/*
 * Runs when the countdown started by RemoveGroupConfirmListener ends. If the earlier cache delete
 * reported true through isDragging, it removes the group from the adapter and the repository, then
 * clears selectedGroup.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.vcard.contacts.ContactRepository;

class RemoveGroupCallback implements Callback {

	final RemoveGroupConfirmListener outerListener;

	RemoveGroupCallback(RemoveGroupConfirmListener listener) {
		this.outerListener = listener;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onTick() {
	}

	@Override
	public void onFinish() {
		// isDragging holds the result of CardCache.deleteGroup set in the confirm listener.
		if(outerListener.activity.isDragging) {
			outerListener.activity.groupAdapter.removeItem(outerListener.activity.selectedGroup);
			ContactRepository.getInstance().deleteGroup(outerListener.activity.selectedGroup.getText(), false);
			outerListener.activity.selectedGroup = null;
		}
	}	
}

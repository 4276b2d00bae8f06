/*
 * On either dialog button, deletes the selected group from CardCache, passing true and logging an
 * event for the positive button. It then starts a countdown of 100 whose callback finishes the
 * removal.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class RemoveGroupConfirmListener implements DialogInterface.OnClickListener {

	final CardcaseGroupManageActivity activity;

	RemoveGroupConfirmListener(CardcaseGroupManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// For any other button, isDragging keeps its previous value when the countdown callback
		// reads it.
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:{
			AnalyticsHelper.logEvent(activity.getBaseContext(), "GroupManageActivity_RemoveGroup");
			activity.isDragging = CardCache.getInstance().deleteGroup(activity.selectedGroup, true);
		}break;
		case DialogInterface.BUTTON_NEGATIVE:{
			activity.isDragging = CardCache.getInstance().deleteGroup(activity.selectedGroup,
					false);
		}break;
		}

		// Adapter and repository updates happen only in the callback's onFinish, after the
		// countdown.
		AppUtils.startCountDown(100, new RemoveGroupCallback(this));

		dialog.dismiss();
	}
}

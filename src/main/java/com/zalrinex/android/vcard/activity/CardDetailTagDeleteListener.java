/*
 * Confirms deleting a group tag. On the positive button it records the name at pendingIndex in
 * pendingList, then drops it from groupNames and from the grid adapter. The dialog is dismissed in
 * any case.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.ValueUtils;

import java.util.ArrayList;

@SuppressWarnings("all")
class CardDetailTagDeleteListener implements DialogInterface.OnClickListener {
	
	final NewCardDetailUserEditActivity activity;

	CardDetailTagDeleteListener(NewCardDetailUserEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// pendingList is created here when ValueUtils.isNull reports that there is none yet.
			if (ValueUtils.isNull(activity.pendingList)) {
				activity.pendingList = new ArrayList<String>();
			}
			// The name is read before removeItem, because once the group is removed pendingIndex
			// would point at a different entry.
			String groupName = activity.gridAdapter.getItemString(activity.pendingIndex);
			// The contains check keeps a name from being listed twice in pendingList.
			if (!activity.pendingList.contains(groupName)) {
				activity.pendingList.add(groupName);
			}
			activity.groupNames.remove(groupName);
			activity.gridAdapter.removeItem(groupName);
		}
		dialog.dismiss();
	}
}

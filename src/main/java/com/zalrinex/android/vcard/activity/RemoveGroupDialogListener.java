/*
 * First step of group removal. On the positive button, it opens the activity's delete confirmation
 * for the stored position after closing this dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class RemoveGroupDialogListener implements DialogInterface.OnClickListener {

	final CardcaseGroupManageActivity activity;
	final int position;

	RemoveGroupDialogListener(CardcaseGroupManageActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(which == DialogInterface.BUTTON_POSITIVE) {
			activity.showDeleteConfirm(position);
		}
	}
}

/*
 * On the positive button, shows a syncing progress dialog and starts SyncTask. Every button closes
 * the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class SyncConfirmListener implements DialogInterface.OnClickListener {

	final CardcaseExportActivity activity;

	SyncConfirmListener(CardcaseExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
        	AppUtils.showDialog(activity, R.string.card_syncing);
			// The task reaches the activity and its pendingMode through this listener's field.
			new SyncTask(this).execute();           
        }
        dialog.dismiss();
	}
}

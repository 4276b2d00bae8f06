/*
 * Handles the export confirmation dialog. On the positive button it either starts a background
 * export behind a progress dialog or, when exportEnabled is false, asks the activity to show its
 * confirm dialog again.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class ExportConfirmListener implements DialogInterface.OnClickListener {

	final CardcaseExportActivity activity;

	ExportConfirmListener(CardcaseExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first, before any branch, so it closes for every button.
		dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if(activity.exportEnabled) {
            	AppUtils.showDialog(activity, R.string.card_exporting);
                new ExportTask(this).execute();
            } else {
            	activity.showConfirmDialog();
            }
        }
	}
}

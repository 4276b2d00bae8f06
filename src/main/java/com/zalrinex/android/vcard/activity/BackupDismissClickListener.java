/*
 * Closes the activity's progress dialog on click, so that dialog must exist before any click
 * arrives.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

class BackupDismissClickListener implements View.OnClickListener {

	final BackupDetailActivity activity;
	
	protected BackupDismissClickListener(BackupDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.progressDialog.dismiss();			
	}

}

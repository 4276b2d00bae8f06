/*
 * On message 1 it hides the plain progress indicator and shows the activity's progress dialog
 * instead. BackupResultTask sends that message after it saves a sync result.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Handler;
import android.os.Message;

import com.zalrinex.android.util.AppUtils;

class BackupDetailHandler  extends Handler{
	final BackupDetailActivity activity;
	
	BackupDetailHandler(BackupDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			AppUtils.dismissProgress();
			activity.showProgressDialog();
		}
	}
}

/*
 * Handles the register prompt on the backup detail screen. The positive button opens
 * RegisterActivity with INTENT_CODE_NAME set to 2026, and every button then dismisses the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrinex.android.util.AppUtils;

class BackupRegisterDialogListener implements DialogInterface.OnClickListener {
	
	final BackupDetailActivity activity;
	
	BackupRegisterDialogListener(BackupDetailActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE){ // 注册
			final Intent intent = new Intent();
			intent.putExtra("INTENT_CODE_NAME", 2026);
			AppUtils.startActivity(activity, RegisterActivity.class, intent);
		}
		dialog.dismiss();
	}

}

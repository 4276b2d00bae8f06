/*
 * Dialog button listener that opens the system NFC settings screen when the positive button is
 * pressed.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class MyInfoNfcSettingsListener implements 
		android.content.DialogInterface.OnClickListener {
	final MyInfoActivity activity;
	
	MyInfoNfcSettingsListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
			Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS );  
            activity.startActivity(intent); 
		}
		// Runs for every button, including negative and neutral, so the dialog closes after any
		// choice.
		dialog.dismiss();
	}

}

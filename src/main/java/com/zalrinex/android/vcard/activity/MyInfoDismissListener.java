/*
 * Dialog button listener that dismisses the dialog for any button and does nothing else.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class MyInfoDismissListener implements android.content.DialogInterface.OnClickListener {
	final MyInfoActivity activity;
	
	MyInfoDismissListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed. The
 * activity it holds is never read.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class BasicMsgCancelListener implements DialogInterface.OnClickListener {
	final NewBasicMsageActivity activity;

	BasicMsgCancelListener(NewBasicMsageActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
	
}

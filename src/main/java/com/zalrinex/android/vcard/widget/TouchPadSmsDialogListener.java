package com.zalrinex.android.vcard.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Listener to handle touch pad sms dialog callbacks
 */
class TouchPadSmsDialogListener implements DialogInterface.OnClickListener {

	final TouchPadLayout layout;

	/**
	 * The constructor of the listener
	 * 
	 * @param layout The layout this listener works for
	 */
	TouchPadSmsDialogListener(TouchPadLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// -1 is DialogInterface.BUTTON_POSITIVE and opens the dialer. -2 is BUTTON_NEGATIVE and
		// opens the SMS composer. Any other button only closes the dialog.
		if (-1 == which) {
			Uri telUri = Uri.parse("tel:" + "13600000000");
			Intent i = new Intent(Intent.ACTION_DIAL, telUri);
			this.layout.context.startActivity(i);
		} else if (-2 == which) {
			Uri smsToUri = Uri.parse("smsto:" + "13600000000");
			Intent i = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
			i.putExtra("sms_body", "");
			this.layout.context.startActivity(i);
		}

		// This runs for every button, including ones that start nothing.
		dialog.dismiss();
	}
}

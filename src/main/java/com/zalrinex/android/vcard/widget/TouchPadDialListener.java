package com.zalrinex.android.vcard.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Listener that opens the dialer with the service number of the touch pad
 */
class TouchPadDialListener implements DialogInterface.OnClickListener {

	final TouchPadLayout layout;

	/**
	 * The constructor of the listener
	 * 
	 * @param layout The layout this listener works for
	 */
	TouchPadDialListener(TouchPadLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// ACTION_DIAL only opens the dialer with this number filled in. The user still has to
		// start the call.
		Uri telUri = Uri.parse("tel:" + "0000-00000000");
		Intent i = new Intent(Intent.ACTION_DIAL, telUri);
		this.layout.context.startActivity(i);
		// The dialog is dismissed after the dialer is launched.
		dialog.dismiss();
	}
}

/*
 * Relays a click on the dialog's positive button to the builder's positiveListener, passing the
 * dialog and BUTTON_POSITIVE.
 */
package com.zalrinex.android.vcard.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click handler of positive button
 */
class PositiveButtonListener implements android.view.View.OnClickListener {
	
	final CustomDialogBuilder builder;
	final ResizableDialog dialog;

	/**
	 * The constructor of the listener
	 */
	PositiveButtonListener(CustomDialogBuilder builder, ResizableDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so the builder's current one is called.
		this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}

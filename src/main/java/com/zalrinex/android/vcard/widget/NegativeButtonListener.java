/*
 * Relays a click on the dialog's negative button to the builder's negativeListener, passing the
 * dialog and BUTTON_NEGATIVE.
 */
package com.zalrinex.android.vcard.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click handler of negative button
 */
class NegativeButtonListener implements android.view.View.OnClickListener {
	
	final CustomDialogBuilder builder;
	final ResizableDialog dialog;

	/**
	 * The constructor of the listener
	 */
	NegativeButtonListener(CustomDialogBuilder builder, ResizableDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so the builder's current one is called.
		this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}

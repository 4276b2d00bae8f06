/*
 * Dismisses the popup on any touch on its content view while it is showing; returning false leaves
 * the event unconsumed.
 */
package com.zalrinex.android.vcard.widget;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final ItemPickerPopup popup;

	PopupTouchListener(ItemPickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(this.popup.isShowing()) {
			this.popup.dismiss();
		}
		return false;
	}

}

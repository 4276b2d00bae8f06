/*
 * When the card type dropdown closes, puts the down arrow back on the card type label, reaching
 * the activity through the click listener that opened the dropdown.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.PopupWindow;

import com.zalrinex.android.vcard.R;

class DropdownDismissListener implements PopupWindow.OnDismissListener {

	final LocalAddCardClickListener outerListener;

	DropdownDismissListener(LocalAddCardClickListener listener) {
		this.outerListener = listener;
	}

	@Override
	public void onDismiss() {
		// Only the right-hand drawable is set. Zero leaves the other three positions without a
		// drawable.
		outerListener.activity.cardTypeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fv_down, 0);
	}
}

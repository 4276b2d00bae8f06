/*
 * When the card-type dropdown closes, sets the type text's right-hand drawable back. It reaches
 * the activity through the click listener that built the popup.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.PopupWindow;

class DetailEditDropdownDismissListener implements PopupWindow.OnDismissListener {

	final DetailEditClickListener parent;

	DetailEditDropdownDismissListener(DetailEditClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDismiss() {
		parent.activity.typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				2130837828, 0);
	}
}

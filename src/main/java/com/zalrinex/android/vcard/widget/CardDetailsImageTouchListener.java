package com.zalrinex.android.vcard.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events of the card details image to its gesture detector
 */
class CardDetailsImageTouchListener implements View.OnTouchListener {
	
	final CardDetailsImageView view;

	/**
	 * The constructor of the listener
	 */
	CardDetailsImageTouchListener(CardDetailsImageView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// The detector's result is the touch result, so gestures it does not recognise are not
		// consumed.
		return this.view.gestureDetector.onTouchEvent(e);
	}
}

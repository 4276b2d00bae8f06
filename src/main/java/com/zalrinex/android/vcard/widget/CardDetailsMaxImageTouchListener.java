package com.zalrinex.android.vcard.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events of the large card image to its gesture detector
 */
class CardDetailsMaxImageTouchListener implements View.OnTouchListener {
	
	final CardDetailsMaxImageView view;

	/**
	 * The constructor of the listener
	 */
	CardDetailsMaxImageTouchListener(CardDetailsMaxImageView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// The detector's result is the touch result, so gestures it does not recognise are not
		// consumed.
		return this.view.gestureDetector.onTouchEvent(e);
	}
}

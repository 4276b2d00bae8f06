package com.zalrinex.android.vcard.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zalrinex.android.util.ValueUtils;

/**
 * Handles double tap and long press on the large card image
 */
class CardDetailsMaxImageGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final CardDetailsMaxImageView view;
	
	/**
	 * The constructor of the listener
	 */
	CardDetailsMaxImageGestureListener(CardDetailsMaxImageView view) {
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// A double tap calls the view's onFling handler with its current card. It returns true to
		// consume the event.
		this.view.onFling(this.view.card);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// The long press callback is optional. Without one, the press is ignored.
		if (ValueUtils.isNotNull(this.view.longPressListener)) {
			this.view.longPressListener.onAction();
		}
	}
}

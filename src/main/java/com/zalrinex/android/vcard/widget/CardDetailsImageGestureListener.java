package com.zalrinex.android.vcard.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zalrinex.android.util.ValueUtils;

/**
 * Handles double tap and long press on the card details image
 */
class CardDetailsImageGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final CardDetailsImageView view;
	
	/**
	 * The constructor of the listener
	 */
	CardDetailsImageGestureListener(CardDetailsImageView view) {
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// A double tap rebinds the current card and resets the touch pad. It returns true to
		// consume the event.
		this.view.bindCard(this.view.cardInfo);
		this.view.resetTouchPad();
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

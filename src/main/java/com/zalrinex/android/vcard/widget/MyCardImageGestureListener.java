/*
 * Turns gestures on a MyCardImageView into image scrolls and calls on the view's actionListener.
 * Scroll direction lives in the view's scrollingVertically and scrollingHorizontally flags, which
 * this listener sets but never clears.
 */
package com.zalrinex.android.vcard.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Handles taps and scrolling on my card image; a scroll keeps the direction it started with
 */
public class MyCardImageGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final MyCardImageView view;
	
	/**
	 * The constructor of the listener
	 */
	public MyCardImageGestureListener(MyCardImageView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Ties go to vertical: with distanceX 5 and distanceY -5 the image scrolls by (0, -5).
		// Once one axis is flagged, moves along the other axis are dropped.
		if (Math.abs(distanceY) >= Math.abs(distanceX)) {
			if (!this.view.scrollingHorizontally) {
				this.view.scrollImage(0, (int)distanceY);
				this.view.scrollingVertically = true;
				this.view.scrollingHorizontally = false;
			}
		} else {
			if (!this.view.scrollingVertically) {
				this.view.scrollImage((int)distanceX, 0);
				this.view.scrollingVertically = false;
				this.view.scrollingHorizontally = true;
			}
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onLongPress(MotionEvent e) {
		this.view.actionListener.onLongPress();
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		this.view.actionListener.onDoubleTap();
		this.view.resetImage();
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// GestureDetector confirms a single tap only when no second tap follows, so a double tap
		// never also reports a tap.
		if (this.view.expanded) {
			this.view.actionListener.onExpandedSingleTap();
		} else {
			this.view.actionListener.onTap();
		}
		return true;
	}
}

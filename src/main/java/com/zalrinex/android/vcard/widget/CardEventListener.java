package com.zalrinex.android.vcard.widget;

/**
 * Gestures on my card image (MyCardImageView), reported to the screen that shows it.
 */
public interface CardEventListener {

	public void onSwipeLeft();

	public void onSwipeRight();

	public void onSwipeUp();

	public void onSwipeDown();

	/**
	 * A horizontal drag over more than half the card.
	 */
	public void onFunctionLeft();

	public void onFunctionRight();

	public void onTap();

	public void onLongPress();

	/**
	 * The view puts the card back in place itself after this call, so a screen need not act.
	 */
	public default void onDoubleTap() {
	}

	/**
	 * A tap while the card is moved out after a swipe; a plain tap unless a screen tells them
	 * apart.
	 */
	public default void onExpandedSingleTap() {
		onTap();
	}
}

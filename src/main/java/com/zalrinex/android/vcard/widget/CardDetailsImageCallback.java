package com.zalrinex.android.vcard.widget;

/**
 * Callback for a long press on the card details image
 */
public interface CardDetailsImageCallback {
	/**
	 * This is invoked when the card details image is long pressed.
	 */
	public void onAction();
}

package com.zalrinex.android.vcard.widget;

/**
 * Callback for a long press on the large card image
 */
public interface CardDetailsMaxImageCallback {
	/**
	 * This is invoked when the large card image is long pressed.
	 */
	public void onAction();
}

/*
 * Flips the side flag of a CardDetailsImageView when its animation ends. It then reloads that
 * view's image for the new side from the stored key and url.
 */
package com.zalrinex.android.vcard.widget;

import android.view.animation.Animation;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * Switches the card details image side when the flip animation ends
 */
class CardDetailsImageAnimationListener implements Animation.AnimationListener {
	
	final CardDetailsImageView view;

	private String key;
	private String url;

	/**
	 * The constructor of the listener
	 */
	public CardDetailsImageAnimationListener(CardDetailsImageView view, String key, String url) {
		this.view = view;
		this.key = key;
		this.url = url;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// For this one fixed key the image loads with a null url. Any other key needs a non-empty
		// url, or the side and image stay as they were.
		if (ImageLoader.isNotNull((Object)key) && "10000000".equals(key)) {
			// The flag is toggled first so loadImage receives the side now shown.
			this.view.useFrontImage = !this.view.useFrontImage;
			this.view.loadImage(key, null, this.view.useFrontImage);
		} else {
			if (ValueUtils.isNotEmpty(url)) {
				this.view.useFrontImage = !this.view.useFrontImage;
				this.view.loadImage(key, url, this.view.useFrontImage);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

/*
 * Swaps a MyCardImageView between its card's A and B images at the end of each flip animation, but
 * only while the view's flipEnabled flag is set.
 */
package com.zalrinex.android.vcard.widget;

import android.view.animation.Animation;

/**
 * Switches the image of my card when the flip animation ends
 */
class MyCardImageAnimationListener implements Animation.AnimationListener {
	
	final MyCardImageView view;

	/**
	 * The constructor of the listener
	 */
	MyCardImageAnimationListener(MyCardImageView view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (this.view.flipEnabled) {
			// A true flipped means B is showing, so A loads, and the flag is then inverted to
			// match.
			if (this.view.flipped) {
				this.view.setImageView(this.view.card.getCardName(), this.view.card.getCardImgA());
			} else {
				this.view.setImageView(this.view.card.getCardName(), this.view.card.getCardImgB());
			}
			this.view.flipped = !this.view.flipped;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

package com.zalrinex.android.vcard.widget;

import android.view.animation.Animation;

import com.zalrinex.android.vcard.model.UserCard;

/**
 * Shows the other side of the card when the flip animation ends
 */
class CardDetailsMaxImageAnimationListener implements Animation.AnimationListener {
	
	final CardDetailsMaxImageView view;
	final UserCard item;

	/**
	 * The constructor of the listener
	 */
	CardDetailsMaxImageAnimationListener(CardDetailsMaxImageView view, UserCard item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// useFrontImage is read when the animation ends, not when the listener was made. The
		// opposite side is then shown.
		this.view.showCard(this.item, !this.view.useFrontImage);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

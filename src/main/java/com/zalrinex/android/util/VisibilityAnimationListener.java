/*
 * Animation listener that applies a stored visibility to a stored view when the animation ends and
 * ignores start and repeat events; ViewAnimator creates one for each animation.
 */
package com.zalrinex.android.util;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener {

	final View view;

	final int visibility;

	VisibilityAnimationListener(View view, int visibility) {

		this.view = view;
		this.visibility = visibility;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		if (ValueUtils.isNotNull(this.view))
			this.view.setVisibility(this.visibility);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}

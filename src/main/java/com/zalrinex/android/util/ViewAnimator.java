/*
 * Starts view animations loaded from resources and, through a VisibilityAnimationListener, sets a
 * chosen visibility when each one ends. Overloads narrow to one method that loads the animation
 * with the application context, applies an optional duration and fill-after, attaches the listener
 * and starts the animation. The slide helpers pass fixed resources from AnimationIds.
 */
package com.zalrinex.android.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ViewAnimator {

	public static final void slideLeftIn(View view, int setVisibility) {

		ViewAnimator.animateView(view, AnimationIds.fwex_translate_left_in, setVisibility);
	}

	public static final void animateView(View view, int animResId, int setVisibility) {

		ViewAnimator.animateView(view, animResId, false, setVisibility);
	}

	public static final void animateView(View view, int animResId,
			boolean fillAfter, int setVisibility) {

		// A duration of 0 keeps the duration set in the animation resource.
		ViewAnimator.animateView(view, animResId, 0L, fillAfter, setVisibility);
	}

	public static final void animateView(View view, int animResId,
			long duration, boolean fillAfter, int setVisibility) {

		ViewAnimator.animateView(view, animResId, duration, fillAfter, new VisibilityAnimationListener(view, setVisibility));
	}

	public static final void animateView(View view, int animResId,
			long duration, boolean fillAfter, Animation.AnimationListener listener) {

		// A null view, or a resource id of 0 or below, does nothing, so the visibility stays as it
		// was.
		if (ValueUtils.isNotNull(view) && animResId > 0) {

			Animation anim = AnimationUtils.loadAnimation(AppUtils.getAppContext(), animResId);

			if (duration > 0) {
				anim.setDuration(duration);
			}

			if (fillAfter) {
				// Fill-after is only ever switched on here, never off, so the resource's own
				// setting stays when false is passed.
				anim.setFillAfter(fillAfter);
			}

			if (ValueUtils.isNotNull(listener)) {
				anim.setAnimationListener(listener);
			}

			view.startAnimation(anim);
		}
	}

	public static final void slideLeftOut(View view, int setVisibility) {

		ViewAnimator.animateView(view, AnimationIds.fwex_translate_left_out, setVisibility);
	}

	public static final void slideRightIn(View view, int setVisibility) {

		ViewAnimator.animateView(view, AnimationIds.fwex_translate_right_in, setVisibility);
	}

	public static final void slideRightOut(View view, int setVisibility) {

		ViewAnimator.animateView(view, AnimationIds.fwex_translate_right_out, setVisibility);
	}
}

/*
 * After each scan animation ends, it adds one to animationEndCount, posts code 1000 to the
 * countdown handler to advance the tick count, and hides the scan view.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.animation.Animation;

class TrimAnimationListener implements Animation.AnimationListener {
	final AddVCardTrimActivity activity;
	
	TrimAnimationListener(AddVCardTrimActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animationEndCount++;
		activity.countdownHandler.sendEmptyMessage(1000);
        activity.scanView.setVisibility(View.GONE);		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}

package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

/**
 * Callback that sets up the share targets once it finishes.
 */
class UserRecommendCallback implements Callback {

	/**The holder of outer class*/
	final NewUserRecommendActivity activity;
	
	/**
	 * Initialises the member variable.
	 * @param activity
	 */
	UserRecommendCallback(NewUserRecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
	}

	/**
	 * Only finishing matters here. Start and tick are no-ops, and share targets are set up once
	 * the callback completes.
	 */
	@Override
	public void onFinish() {
		activity.setupShareTargets();
	}
	
	@Override
	public void onTick() {
	}
}

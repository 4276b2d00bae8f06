package com.zalrinex.android.vcard.widget;

import android.view.View;

import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.util.AppUtils;

/**
 * Listener to handle image hide callback
 */
class ZoomImageHideListener implements Callback {
	
	final ZoomImageView view;
	
	/**
	 * The constructor of the listener
	 */
	ZoomImageHideListener(ZoomImageView view) {
		this.view = view;
	}

	@Override
	public void onFinish() {
		// The view is hidden only if it was not shown again within the last 2000 ms; a later show
		// moves the hide to 2000 ms after that show.
		long shownFor = System.currentTimeMillis() - this.view.lastShowTime;
		if (shownFor >= 2000) {
			this.view.setVisibility(View.GONE);
			this.view.autoHideScheduled = false;
		} else {
			AppUtils.createRequest((int) (2000 - shownFor), this);
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onTick() {
	}
}

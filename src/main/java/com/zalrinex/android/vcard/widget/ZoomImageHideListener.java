package com.zalrinex.android.vcard.widget;

import android.view.View;

import com.zalrinex.android.common.util.Callback;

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
		// The view is hidden only if it was not shown again within the last 2000 ms, so a later
		// show keeps it visible.
		if ((System.currentTimeMillis() - this.view.lastShowTime) >= 2000) {
			this.view.setVisibility(View.GONE);
		}
		// This flag is cleared whether or not the view was hidden.
		this.view.autoHideScheduled = false;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onTick() {
	}
}

/*
 * Callback that re-enables the given view in onFinish; onStart and onTick do nothing.
 */
package com.zalrinex.android.vcard.helper;

import android.view.View;

import com.zalrinex.android.common.util.Callback;

final class ViewEnabler implements Callback {

	final View view;
	
	ViewEnabler(View view) {
		this.view = view;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		this.view.setEnabled(true);
	}

	@Override
	public void onTick() {
	
	}
}

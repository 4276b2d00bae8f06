/*
 * Callback that on finish hands its button to ImageLoader.setButtonState with true and the stored
 * resource id; onStart and onTick do nothing.
 */
package com.zalrinex.android.vcard.helper;

import android.widget.Button;

import com.zalrinex.android.common.util.Callback;

final class ButtonStateCallback implements Callback {

	final int resId;
	final Button button;
	
	ButtonStateCallback(int resId, Button button) {
		this.resId = resId;
		this.button = button;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		int id = this.resId;
		// -1 means the default background
		if (id == -1) {
			// Fixed resource id substituted for -1.
			id = 2131296292;
		}
		ImageLoader.setButtonState(button, true, id);
	}

	@Override
	public void onTick() {

	}
}

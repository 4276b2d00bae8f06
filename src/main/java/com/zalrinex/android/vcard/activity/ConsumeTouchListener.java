/*
 * Touch listener that returns true for every event. This marks all touches on its view as
 * consumed, so the view's own touch handling does not run.
 */
package com.zalrinex.android.vcard.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener{

	final MyCardActivity activity;
	
	ConsumeTouchListener(MyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}

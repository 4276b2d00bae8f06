/*
 * Touch listener that passes each event to the activity's gesture detector and returns its result,
 * so gestures on the view reach the gesture callbacks.
 */
package com.zalrinex.android.vcard.activity;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener{

	final MyCardActivity activity;
	
	GestureTouchListener(MyCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}

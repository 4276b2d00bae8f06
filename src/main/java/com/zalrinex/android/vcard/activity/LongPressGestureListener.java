/*
 * Gesture callbacks for the card screen. A long press sets the activity's pendingFlag and opens
 * the radar search screen. A confirmed single tap clears the flag, logs an event, loads the card
 * button image and opens the QR-code scan screen with code 100. Scrolls, flings and show-press
 * only clear the flag, and the remaining callbacks do nothing beyond their return value.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

public class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MyCardActivity activity;
	
    public LongPressGestureListener(MyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		activity.pendingFlag = false;
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// This is the only place that sets pendingFlag to true, and it happens before the radar
		// screen is started.
		activity.pendingFlag = true;
		AppUtils.startActivity(activity, MyCardRadarSearchActivity.class);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		activity.pendingFlag = false;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		activity.pendingFlag = false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		activity.pendingFlag = false;
		AnalyticsHelper.logEvent(activity, "QrCodeScanActivity_MyQrCodeOne");
		ImageLoader.load(activity.cardButton);
		Intent intent = new Intent();
		// Code 100 tells the scan screen how it was entered, in the same extra key the other
		// screens use.
		intent.putExtra("INTENT_CODE_NAME", 100);
		AppUtils.startActivity(activity, QrcodeScanActivity.class,intent);
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
}

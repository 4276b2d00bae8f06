/*
 * Countdown that shows the remaining time in the activity's countdown text. When it finishes, it
 * cancels pending animation messages, clears running, and reports a timeout.
 */
package com.zalrinex.android.vcard.activity;

import android.os.CountDownTimer;

class SwapCountdownTimer extends CountDownTimer {
	final MyCardSwapActivity activity;
	long interval;
	
	public SwapCountdownTimer(MyCardSwapActivity activity, 
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.interval = countDownInterval;
	}

	@Override
	public void onFinish() {
		activity.countdownText.setText("0");
		activity.handler.removeMessages(10002);
		activity.running = false;
		activity.onSwapTimeout();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Shown in whole intervals, rounded down: with a 1000 ms interval, 9400 ms left shows 9.
		activity.countdownText.setText(
				String.valueOf(
						(int) (millisUntilFinished / interval)));
	}

}

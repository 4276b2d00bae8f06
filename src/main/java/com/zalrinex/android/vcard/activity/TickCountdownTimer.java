/*
 * Countdown timer for the card screen. On each tick it writes the remaining whole seconds into the
 * countdown button, and it hides the countdown when time runs out.
 */
package com.zalrinex.android.vcard.activity;

import android.os.CountDownTimer;

class TickCountdownTimer extends CountDownTimer {

	final MyCardActivity activity;
	
	public TickCountdownTimer(MyCardActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.hideCountdown();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 2,900 ms remaining shows as 2.
		activity.countdownButton.setText(activity.getString(2131165590,
				millisUntilFinished / 1000));
	}
}

package com.zalrinex.android.vcard.helper;

/**
 * Told when a playback started through AudioPlayer has ended, so the caller can stop the
 * animation it runs meanwhile.
 */
public interface AnimationCallback {
	public void onComplete();
}

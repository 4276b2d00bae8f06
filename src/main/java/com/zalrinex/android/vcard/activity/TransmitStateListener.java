/*
 * Tracks the transmit screen's overlay animation. onStart sets isAnimating so the scroll and
 * letter handlers skip new overlays, onFinish hides the overlay and clears the flag, and onTick
 * does nothing.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

class TransmitStateListener implements Callback {

    final CardcaseTransmitActivity activity;

    TransmitStateListener(CardcaseTransmitActivity activity) {
        this.activity = activity;
    }

    public void onTick() {

    }

    public void onFinish() {
        activity.hideOverlay();
        activity.isAnimating = false;
    }

    public void onStart() {
        activity.isAnimating = true;
    }
}

/*
 * Tracks the letter overlay animation for ChooseBookContactActivity. onStart sets isInitialized so
 * the scroll and side-bar handlers skip new overlays, and onFinish hides the overlay and clears
 * the flag.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

class BookStateListener implements Callback {

    final ChooseBookContactActivity activity;

    BookStateListener(ChooseBookContactActivity activity) {
        this.activity = activity;
    }

    public void onTick() {

    }

    public void onFinish() {
        activity.hideOverlay();
        activity.isInitialized = false;
    }

    public void onStart() {
        activity.isInitialized = true;
    }
}

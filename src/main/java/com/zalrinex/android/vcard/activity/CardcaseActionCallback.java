package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

/**
 * Tracks the letter overlay on CardcaseActivity. onStart sets isLetterShowing, onFinish hides the
 * overlay and then clears the flag, and onTick does nothing.
 */
class CardcaseActionCallback implements Callback {

        final CardcaseActivity activity;

        CardcaseActionCallback(CardcaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            activity.isLetterShowing = true;
        }

        @Override
        public void onTick() {

        }

        @Override
        public void onFinish() {
            activity.hideLetterOverlay();
            activity.isLetterShowing = false;
        }
    }

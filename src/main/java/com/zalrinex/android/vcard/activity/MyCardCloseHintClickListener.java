/*
 * Closing the countdown hint hides its layout and cancels countdownTimer, so the timer stops along
 * with the hint.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

class MyCardCloseHintClickListener implements View.OnClickListener {
    final MyCardActivity activity;

    MyCardCloseHintClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.countdownLayout.setVisibility(View.GONE);
        activity.countdownTimer.cancel();
    }
}

package com.zalrinex.android.vcard.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event on its view by returning true, so no other handling of that event
 * follows.
 */
class MyCardTouchListener implements View.OnTouchListener {
    final MyCardActivity activity;

    MyCardTouchListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

/*
 * Consumes every touch event on its view by returning true, so no other handling of that event
 * follows.
 */
package com.zalrinex.android.vcard.activity;

import android.view.MotionEvent;
import android.view.View;

class MyCardCoverTouchListener implements View.OnTouchListener {
    final MyCardActivity activity;

    MyCardCoverTouchListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

/*
 * Consumes clicks with an empty handler. Registering any click listener makes the view clickable,
 * so taps stop at this view.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

class MyCardNoopClickListener implements View.OnClickListener {
    final MyCardActivity activity;

    MyCardNoopClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }
}

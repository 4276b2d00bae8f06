/*
 * Acts only on finish, when it hides the tip on MyCardActivity; the start and tick callbacks do
 * nothing.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

class MyCardStateListener implements Callback {
    final MyCardActivity activity;

    MyCardStateListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onTick() {

    }

    @Override
    public void onFinish() {
        //auto hide
        activity.hideTip();
    }
}

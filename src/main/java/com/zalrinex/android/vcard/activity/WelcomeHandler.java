/*
 * Starts the welcome indicator's frame animation on message 1001 and stops it on 1002.
 * WelcomePageChangeListener sends both messages, and the handler runs them on the looper it was
 * given.
 */
package com.zalrinex.android.vcard.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.AudioPlayer;

class WelcomeHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast expects the indicator's drawable to be an AnimationDrawable. A null drawable
        // stays null, and both cases then skip the animation call.
        AnimationDrawable anim = ((AnimationDrawable) activity.indicatorImage.getDrawable());
        switch (msg.what) {

            case 1001:
                if (ValueUtils.isNotNull(anim)) {
                    anim.start();
                }
                long timePlus = System.currentTimeMillis();
                // The sound plays at most once per second, using the activity's lastBackPressTime
                // as its timestamp. A repeat 600 ms after the last play is skipped, while one 1500
                // ms later plays and resets the timestamp.
                if (timePlus - activity.lastBackPressTime > 1000) {
                    activity.lastBackPressTime = timePlus;
                    AudioPlayer.play();
                }
                break;

            case 1002:
                if (ValueUtils.isNotNull(anim)) {
                    anim.stop();
                }
                break;

        }
    }

}

/*
 * Drives the add-card hint animation on MyCardActivity from the time since the animation started.
 * onAnimationStart records savedTime, and each repeat picks images from the elapsed time. Past
 * 8000 ms the hint stops and hides; between 4000 and 8000 ms the second set of hint images shows;
 * otherwise the first set shows.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zalrinex.android.vcard.R;

class MyCardAnimationListener implements Animation.AnimationListener {
    final MyCardActivity activity;

    MyCardAnimationListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Restores the add-card background when the animation ends.
        activity.cardButton.setBackgroundResource(R.drawable.bg_add_card_hint);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        long period = System.currentTimeMillis() - activity.savedTime;
        if (period > 8000) {//hide
            // Clearing the animation stops further repeats, so the 8000 ms check ends the cycle.
            activity.hintImage.clearAnimation();
            activity.hintImage.setImageResource(R.drawable.image_swipe_up_hint1);
            activity.hintImage.setVisibility(View.GONE);
        } else if (period > 4000 && period < 8000) {
            activity.cardButton.setBackgroundResource(R.drawable.bg_notice5);
            activity.hintImage.setImageResource(R.drawable.image_add_card_hint);
        } else {//show
            activity.cardButton.setBackgroundResource(R.drawable.bg_add_card_hint);
            activity.hintImage.setImageResource(R.drawable.image_swipe_up_hint1);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.savedTime = System.currentTimeMillis();
    }
}

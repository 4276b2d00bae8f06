/*
 * When a letter is picked on the side bar, changes the bar's background and shows the letter
 * overlay with position -1, unless an overlay animation is running.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.widget.StringCallback;

class SectionSelectListener implements StringCallback {

    final ChooseBookContactActivity activity;

    SectionSelectListener(ChooseBookContactActivity activity) {
        this.activity = activity;
    }

    public void onResult(String letter) {
        if (!activity.isInitialized) {
            activity.letterSideBar.setBackgroundResource(2130837604);
            activity.showLetterOverlay(letter, -1);
        }
    }
}

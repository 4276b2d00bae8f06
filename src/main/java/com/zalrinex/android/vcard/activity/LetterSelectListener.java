/*
 * Called with a letter from the transmit screen's side index. It logs an analytics event, and if
 * no overlay animation is running, it changes the side bar background and shows the letter
 * overlay.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.widget.StringCallback;

class LetterSelectListener implements StringCallback {

    final CardcaseTransmitActivity activity;

    LetterSelectListener(CardcaseTransmitActivity activity) {
        this.activity = activity;
    }

    public void onResult(String letter) {
        AnalyticsHelper.logEvent(activity.getBaseContext(), "TransmitActivity_NameIndex");
        if (!activity.isAnimating) {
            activity.letterSideBar.setBackgroundResource(2130837604);
            // Passes -1 as the position, unlike the scroll path, which passes the middle visible
            // row.
            activity.showLetterOverlay(letter, -1);
        }
    }
}

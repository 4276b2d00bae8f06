/*
 * Forwards each index change to CardcaseTransmitActivity.scrollToSection, passing the reported
 * first visible item as the section.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.helper.IndexListener;

class PositionListener implements IndexListener {

    final CardcaseTransmitActivity activity;

    PositionListener(CardcaseTransmitActivity activity) {
        this.activity = activity;
    }

    public void onIndexChanged(int fistVisibleItem) {
        activity.scrollToSection(fistVisibleItem);
    }
}

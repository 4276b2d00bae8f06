/*
 * Passes each index change of the contact list to ChooseBookContactActivity.updateButtonState,
 * using the reported first visible item.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.helper.IndexListener;

class ScrollPositionListener implements IndexListener {

    final ChooseBookContactActivity activity;

    ScrollPositionListener(ChooseBookContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int fistVisibleItem) {
        activity.updateButtonState(fistVisibleItem);
    }
}

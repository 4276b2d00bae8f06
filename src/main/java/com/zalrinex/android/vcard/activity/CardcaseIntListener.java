/*
 * Passes each index change straight to CardcaseActivity.updateBottomCount, so the bottom count
 * shows the reported index.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.helper.IndexListener;

class CardcaseIntListener implements IndexListener {

    final CardcaseActivity activity;

    CardcaseIntListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        activity.updateBottomCount(index);
    }
}

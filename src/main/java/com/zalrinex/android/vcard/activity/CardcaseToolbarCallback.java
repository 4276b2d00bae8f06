/*
 * Timer callback whose onFinish closes the activity's bottom popup, reaching the activity through
 * the outer toolbar listener. onStart and onTick do nothing.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

class CardcaseToolbarCallback implements Callback {

    final CardcaseToolbarClickListener outer;

    CardcaseToolbarCallback(CardcaseToolbarClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onTick() {

    }

    @Override
    public void onFinish() {
        outer.activity.hideBottomPopup();
    }
}

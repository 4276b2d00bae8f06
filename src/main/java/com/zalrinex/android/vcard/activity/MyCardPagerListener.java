/*
 * Reflects card image loading on MyCardActivity. A loading indicator is shown at start and hidden
 * on success or failure. showCardState then gets true as its first argument only on failure.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.asyncimageview.widget.ImageLoadListener;

class MyCardPagerListener implements ImageLoadListener {
    final MyCardActivity activity;

    MyCardPagerListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onSuccess() {
        activity.hideLoading();
        activity.showCardState(false, false);
    }

    @Override
    public void onFailure() {
        activity.hideLoading();
        activity.showCardState(true, false);
    }
}

/*
 * Timer callback handed to AppUtils.createRequest after an SMS invite is sent; start and tick do
 * nothing, and on finish it closes the progress dialog that the invite opened.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.common.util.Callback;

class BookContactDismissCallback implements Callback {

    final RecommendToFriendCallback parent;

    BookContactDismissCallback(RecommendToFriendCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onTick() { /* Empty */ }

    @Override
    public void onStart() { /* Empty */ }

    @Override
    public void onFinish() {
        AppUtils.dismissProgress();
    }
}

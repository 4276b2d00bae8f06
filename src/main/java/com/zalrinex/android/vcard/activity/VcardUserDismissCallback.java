/*
 * Timer callback handed to AppUtils.createRequest after a vCard-user invite; start and tick do
 * nothing, and on finish it closes the invite's progress dialog.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.common.util.Callback;

class VcardUserDismissCallback implements Callback {

    final RecommendToFriendCallback parent;

    VcardUserDismissCallback(RecommendToFriendCallback parent) {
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

/*
 * Clears isSortPopupShowing on any kind of dismissal of the sort popup, so the flag follows the
 * window's closing.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.PopupWindow;

class CardcasePopupDismissListener implements PopupWindow.OnDismissListener {

    final CardcaseActivity activity;

    CardcasePopupDismissListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.isSortPopupShowing = false;
    }
}

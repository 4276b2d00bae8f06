/*
 * Whenever the more-options popup window closes, by any route, resetBottomPopup is called on
 * CardcaseActivity so it can reset its bottom popup.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.PopupWindow;

class CardcaseMorePopupDismissListener implements PopupWindow.OnDismissListener {

    final CardcaseActivity activity;

    CardcaseMorePopupDismissListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.resetBottomPopup();
    }
}

/*
 * Clears the detail activity's popupShowing flag when the action popup closes, however it was
 * dismissed.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.PopupWindow;

/**
 * 操作单元弹出分层提示框隐藏事件处理类
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final CardcaseDetailActivity activity;

    PopupDismissListener(final CardcaseDetailActivity acti) {
        this.activity = acti;
    }

    @Override
    public void onDismiss() {
        activity.popupShowing = false;
    }
}

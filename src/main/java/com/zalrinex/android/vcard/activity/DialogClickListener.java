/*
 * Confirmation-dialog listener that calls the detail activity's confirm handler only for the
 * positive button. Every button then closes the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

/**
 * 提示框点击事件
 */
class DialogClickListener implements DialogInterface.OnClickListener {
    private final CardcaseDetailActivity activity;

    DialogClickListener(final CardcaseDetailActivity acti) {
        this.activity = acti;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.onDialogConfirm();
        }
        // Runs for every button, so negative and neutral presses also close the dialog.
        dialog.dismiss();
    }
}

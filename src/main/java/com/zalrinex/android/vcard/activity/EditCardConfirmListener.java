/*
 * Dialog handler for the edit-card confirmation. Only the positive button calls returnResult, and
 * every button closes the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

/**
 * Listener which handle cofirmation for editing the business card.
 */
class EditCardConfirmListener implements DialogInterface.OnClickListener {
    final NewCardInfomationEditActivity activity;

    EditCardConfirmListener(NewCardInfomationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // returnResult runs before dismiss, while the dialog is still showing.
            activity.returnResult();
        }
        dialog.dismiss();
    }
}

/*
 * On the positive button, and only when enabled is false, deletes the record for tagId through
 * CardcaseTransmitActivity.deleteRecord with 0 as the second argument. Any button dismisses the
 * dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class ConfirmActionListener implements DialogInterface.OnClickListener {

    final CardcaseTransmitActivity activity;

    final boolean enabled;

    final long tagId;

    ConfirmActionListener(CardcaseTransmitActivity activity, boolean enabled, long tagId) {
        this.activity = activity;
        this.enabled = enabled;
        this.tagId = tagId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which && !enabled) {
            activity.deleteRecord(tagId, 0L);
        }
        dialog.dismiss();
    }
}

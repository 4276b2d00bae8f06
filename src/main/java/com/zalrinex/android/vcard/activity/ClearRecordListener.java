/*
 * Handles the clear-records confirm dialog of CircleGroupDetailActivity. On the positive button it
 * deletes the group's messages, then shows one toast if any were removed and another if none were.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.contacts.MessageDataManager;

class ClearRecordListener implements DialogInterface.OnClickListener {

    final CircleGroupDetailActivity activity;

    ClearRecordListener(CircleGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            int count = MessageDataManager.getInstance().deleteMessages(activity.groupId, false);
            if (count > 0) {
                // recordsCleared is set only when the delete count is above zero.
                activity.recordsCleared = true;
                AppUtils.showShortResToast(2131165486);
            } else {
                AppUtils.showShortResToast(2131165487);
            }
        }
        // The dialog closes for every button, positive or not.
        activity.confirmDialog.dismiss();
    }
}

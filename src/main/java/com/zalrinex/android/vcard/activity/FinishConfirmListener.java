/*
 * Finish-confirm dialog handler for CardcaseTransmitActivity. On the positive button it closes the
 * activity only when a network connection is present, and otherwise shows a toast. Other buttons
 * do nothing, and the dialog is not dismissed here.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;

class FinishConfirmListener implements DialogInterface.OnClickListener {

    final CardcaseTransmitActivity activity;

    FinishConfirmListener(CardcaseTransmitActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (NetworkUtils.isConnected(activity.getBaseContext())) {
                activity.finish();
            } else {
                AppUtils.showShortResToast(2131165845);
            }
        }
    }
}

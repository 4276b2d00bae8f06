/*
 * On the positive button, starts the trim step through
 * AddVCardFormatChooseActivity.launchTrimActivity. Every button then dismisses the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class FormatConfirmListener implements DialogInterface.OnClickListener {

    final AddVCardFormatChooseActivity activity;

    FormatConfirmListener(AddVCardFormatChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.launchTrimActivity();
        }
        dialog.dismiss();
    }
}

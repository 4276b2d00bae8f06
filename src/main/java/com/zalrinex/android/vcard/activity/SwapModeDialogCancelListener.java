/*
 * Dialog button handler that only dismisses the dialog. It does the same for every button and
 * changes no setting.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class SwapModeDialogCancelListener implements DialogInterface.OnClickListener {

    final SettingSwapModeActivity activity;

    SwapModeDialogCancelListener(SettingSwapModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

}

/*
 * Dialog button handler that only dismisses the dialog. It ignores which button was pressed and
 * changes nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class SwapModeDialogCloseListener implements DialogInterface.OnClickListener {

    final SettingSwapModeActivity activity;

    SwapModeDialogCloseListener(SettingSwapModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

}

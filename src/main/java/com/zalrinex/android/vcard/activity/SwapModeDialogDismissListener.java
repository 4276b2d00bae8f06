/*
 * Dialog button handler that only dismisses the dialog. It ignores which button was pressed and
 * stores nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class SwapModeDialogDismissListener implements DialogInterface.OnClickListener {

    final SettingSwapModeActivity activity;

    SwapModeDialogDismissListener(SettingSwapModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

}

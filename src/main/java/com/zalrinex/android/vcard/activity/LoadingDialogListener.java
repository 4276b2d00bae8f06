/*
 * Handles the two buttons of the update prompt on the loading screen. The positive button shows a
 * checking dialog and starts the update check, the negative button closes the activity, and any
 * other button does nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

/**
 * 升级对话框监听器
 */
class LoadingDialogListener implements DialogInterface.OnClickListener {

    final LoadingActivity outerActivity;

    LoadingDialogListener(LoadingActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                AppUtils.showDialog(outerActivity, R.string.msg_update_checking);
                outerActivity.initUmengUpdate();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                outerActivity.finish();
                break;
            default:
                break;
        }
    }
}

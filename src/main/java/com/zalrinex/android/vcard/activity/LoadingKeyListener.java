/*
 * Key listener for the update-check dialog that consumes no keys: returning false lets every key,
 * including back, get the dialog's default handling.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 检查更新按键监听器
 */
class LoadingKeyListener implements DialogInterface.OnKeyListener {

    final LoadingActivity outerActivity;

    LoadingKeyListener(LoadingActivity activity) {
        outerActivity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return false;
    }
}

/*
 * Dialog handler that dismisses the dialog on any button and opens the email registration screen
 * only for the positive button; other buttons just close it.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;

class RegisterEmailDialogListener implements DialogInterface.OnClickListener {

    final RegisterActivity activity;

    RegisterEmailDialogListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AppUtils.startActivity(activity, RegisterEmailActivity.class);
        }
    }
}

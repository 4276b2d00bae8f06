/*
 * Dialog button handler that always dismisses the dialog and, only for the positive button, opens
 * the cloud-validation screen with the stored phone number as an intent extra.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrinex.android.util.AppUtils;

class RegisterCloudValidateDialogListener implements DialogInterface.OnClickListener {

    final RegisterActivity activity;

    /**
     * Captured at construction, so the number is still available when the user answers the dialog.
     */
    final String phoneNumber;

    RegisterCloudValidateDialogListener(RegisterActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_KEY_PHONE_NUMBER", phoneNumber);
            AppUtils.startActivity(activity, RegisterCloudValidateActivity.class, intent);
        }
    }
}

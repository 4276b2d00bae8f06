/*
 * Handles a confirm dialog for one photo slot. The positive button opens the gallery for the
 * stored position. Every button, positive or not, dismisses the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class EnterpriseApproveDeleteListener implements DialogInterface.OnClickListener {
    final EnterpriseApproveActivity activity;
    final int position;

    EnterpriseApproveDeleteListener(EnterpriseApproveActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.openGallery(position);
        }
        dialog.dismiss();
    }
}

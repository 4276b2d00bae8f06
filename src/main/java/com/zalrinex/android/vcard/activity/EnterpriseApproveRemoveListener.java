/*
 * Handles a remove confirmation for one member grid entry. On the positive button it drops the
 * entry at the stored position unless that entry is protected. Any button closes the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model2.ContactInfo;

class EnterpriseApproveRemoveListener implements DialogInterface.OnClickListener {
    final EnterpriseApproveActivity activity;
    final int position;

    EnterpriseApproveRemoveListener(EnterpriseApproveActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final ContactInfo photo = activity.photoAdapter.getItemAt(position);
            // Two kinds of entry are protected: the one sharing activity.photo's id, which the
            // load task sets to the session account, and the labelled placeholder.
            boolean validated = photo.getId() != activity.photo
                    .getId();
            if (validated && !photo.getDisplayName().equals(
                    activity.getString(R.string.dltx_xzny_ynrs))) {
                activity.photoAdapter.removeItem(photo);
            }

        }
        dialog.dismiss();
    }

}

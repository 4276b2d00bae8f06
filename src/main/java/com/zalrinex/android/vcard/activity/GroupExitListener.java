/*
 * Confirm dialog for leaving a group. On the positive button it calls dismissGroup or quitGroup on
 * CircleGroupDetailActivity, according to the dismissMode flag given at construction. Any button
 * dismisses the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

class GroupExitListener implements DialogInterface.OnClickListener {

    final CircleGroupDetailActivity activity;

    final boolean dismissGroup;

    GroupExitListener(CircleGroupDetailActivity activity, boolean dismissMode) {
        this.activity = activity;
        this.dismissGroup = dismissMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (dismissGroup) {
                activity.dismissGroup();
            } else {
                activity.quitGroup();
            }
        }
        dialog.dismiss();
    }
}

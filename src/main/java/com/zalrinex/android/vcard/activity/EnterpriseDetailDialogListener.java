/*
 * Handles the delete-enterprise confirmation dialog. Any button closes the dialog, and only the
 * positive button then asks the owning activity to delete the enterprise.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

/**
 * 企业信息-删除企业确认对话框监听器
 *
 */
class EnterpriseDetailDialogListener implements DialogInterface.OnClickListener {

    final EnterpriseDetailActivity outerActivity;

    EnterpriseDetailDialogListener(EnterpriseDetailActivity out) {
        outerActivity = out;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (DialogInterface.BUTTON_POSITIVE == which) {
            outerActivity.deleteEnterprise();
        }
    }
}

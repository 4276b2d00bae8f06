/*
 * Confirms a role action on one member in the member management screen. On the first dialog button
 * it replaces the activity's selection with the single selected member id, then posts the action
 * with arguments chosen by the constructor flag.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

/**
 * 企业信息-成员管理-成员操作对话框确认按钮点击监听器
 *
 */
class EnterpriseMemberConfirmListener implements DialogInterface.OnClickListener {

    final EnterpriseMemberManageActivity outerActivity;
    final boolean confirmed;

    EnterpriseMemberConfirmListener(EnterpriseMemberManageActivity outer, boolean con) {
        outerActivity = outer;
        confirmed = con;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON1) {
            outerActivity.selectedIds.clear();
            outerActivity.selectedIds.add(Long.valueOf(outerActivity.selectedMemberId));
            // When confirmed is true it posts (0, 3047), and when false it posts (1, 3046); the
            // dialog closes whichever button was pressed.
            if (confirmed) {
                outerActivity.postMemberAction(0, 3047);
            } else {
                outerActivity.postMemberAction(1, 3046);
            }
        }
        dialog.dismiss();
    }
}

/*
 * Deletes the highlighted member after the user confirms, by making its id the only selected id
 * and posting action -1 with code 3048.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

/**
 * 成员管理-删除成员对话框确认按钮点击时间监听器
 *
 */
class EnterpriseMemberDeleteListener implements DialogInterface.OnClickListener {

    final EnterpriseMemberManageActivity outerActivity;

    EnterpriseMemberDeleteListener(EnterpriseMemberManageActivity out) {
        outerActivity = out;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON1) {
            long selectedId = outerActivity.memberAdapter.getSelectedItemId();
            // An id of 0 or less posts nothing, but the dialog is still dismissed below.
            if (selectedId > 0) {
                outerActivity.selectedIds.clear();
                outerActivity.selectedIds.add(selectedId);

                // 执行删除操作
                outerActivity.postMemberAction(-1, 3048);
            }
        }
        dialog.dismiss();
    }
}

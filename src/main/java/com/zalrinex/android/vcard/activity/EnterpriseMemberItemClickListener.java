/*
 * Handles taps in the member management list, with behaviour chosen by the activity's sourceType.
 * 2022 opens options for the member, 2019 opens a delete dialog, and 2021 selects the row and
 * leaves the screen. The tapped member's id is kept in currentCount and reset to 0 when a tap is
 * refused.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model2.ContactInfo;

/**
 * 成员点击监听器
 */
class EnterpriseMemberItemClickListener implements AdapterView.OnItemClickListener {

    final EnterpriseMemberManageActivity outerActivity;

    EnterpriseMemberItemClickListener(EnterpriseMemberManageActivity out) {
        outerActivity = out;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactInfo member = outerActivity.memberAdapter.getItemAt(position);
        outerActivity.currentCount = member.getId();

        // 管理员管理
        if (2022 == outerActivity.sourceType) {
            // A member with role 2 is ignored: no options are shown and currentCount returns to 0.
            if (member.getRole() == 2) {
                outerActivity.currentCount = 0;
            } else {
                outerActivity.memberAdapter.setSelectedPosition(position);
                outerActivity.showMemberOptions(member);
            }

            // 成员管理，禁止删除本人记录
        } else if (2019 == outerActivity.sourceType) {
            // maxCount holds the signed-in user's id, set by the load task, so this refuses a tap
            // on the user's own row when its role is above 0. For example, both ids 15 with role 1
            // shows the toast and highlights nothing.
            if ((outerActivity.currentCount == outerActivity.maxCount) && (member.getRole() > 0)) {
                AppUtils.showShortResToast(R.string.msg_delete_self_admin);
                outerActivity.currentCount = 0;
            } else {
                outerActivity.memberAdapter.setSelectedPosition(position);
                // 弹出删除对话框
                outerActivity.showDeleteDialog(member);
            }

            // 管理员选择
        } else if (2021 == outerActivity.sourceType) {
            // In admin selection any tap selects the row and leaves the screen at once.
            outerActivity.memberAdapter.setSelectedPosition(position);
            outerActivity.onBackPressed();
        }
    }
}

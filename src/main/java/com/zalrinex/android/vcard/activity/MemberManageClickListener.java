/*
 * Handles the delete and select-all buttons of CircleGroupMemberManageActivity. Delete takes the
 * adapter's selected members and removes them only if enough members would stay. Select-all flips
 * allSelected and applies it to every row.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.request.GroupMember;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

class MemberManageClickListener implements View.OnClickListener {

    final CircleGroupMemberManageActivity activity;

    MemberManageClickListener(CircleGroupMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                ArrayList<GroupMember> members = activity.memberAdapter.getSelectedIds();
                if (ValueUtils.isNotNull(members)) {
                    int selectedCount = members.size();
                    int allCount = activity.memberAdapter.getCount();
                    // At least two members must be left.
                    if (allCount - selectedCount >= 2) {
                        activity.deleteMembers(members);
                    } else {
                        AppUtils.showShortResToast(2131165964);
                    }
                }
                break;
            case R.id.btn_contact_edit:
                ImageLoader.playSound(activity.selectAllButton, 2131296373);
                // The button text and the adapter selection follow the new allSelected value, and
                // notifyDataSetChanged redraws the rows.
                activity.allSelected = !activity.allSelected;
                if (activity.allSelected) {
                    activity.selectAllButton.setText(2131165524);
                    activity.memberAdapter.selectAll(true);
                    activity.memberAdapter.notifyDataSetChanged();
                } else {
                    activity.selectAllButton.setText(2131165523);
                    activity.memberAdapter.selectAll(false);
                    activity.memberAdapter.notifyDataSetChanged();
                    // Clearing all selections also sets the remove button to its off state.
                    // Selecting all leaves the remove button unchanged here.
                    ImageLoader.setButtonState(activity.removeButton, false, 2131296374);
                }
                break;
        }
    }
}

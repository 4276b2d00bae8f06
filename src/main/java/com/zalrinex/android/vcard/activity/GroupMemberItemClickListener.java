/*
 * Opens a follow-up screen when a row of the group member list is tapped, passing the group id as
 * INTENT_KEY_MESSAGE_TAG_ID.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.model2.GroupMember;

class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {

    final CircleGroupDetailActivity activity;

    GroupMemberItemClickListener(CircleGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupMember member = activity.memberAdapter.getEntry(position);
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_MESSAGE_TAG_ID", activity.groupId);
        // Two entries are told apart by fixed account ids. One opens CardcaseTransmitActivity with
        // intent code 431, which LoadContactsTask uses to query cards by tag id. The other opens
        // CircleGroupMemberManageActivity with code 432. Tapping any other member opens nothing.
        if (member.getAccountId() == 2131165401L) {
            intent.putExtra("INTENT_CODE_NAME", 431);
            AppUtils.startActivity(activity, CardcaseTransmitActivity.class, intent);
        } else if (member.getAccountId() == 2131165399L) {
            intent.putExtra("INTENT_CODE_NAME", 432);
            AppUtils.startActivity(activity, CircleGroupMemberManageActivity.class, intent);
        }
    }
}

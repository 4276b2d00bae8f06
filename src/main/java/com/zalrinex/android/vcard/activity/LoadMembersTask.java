/*
 * Loads the members of a message tag in the background for CircleGroupMemberManageActivity and
 * removes the signed-in account's entry. If the list is not empty, it gives it to memberAdapter on
 * the UI thread.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.model2.GroupMember;
import com.zalrinex.android.vcard.account.AppSession;

class LoadMembersTask extends AsyncTask<Void, Void, Void> {

    final CircleGroupMemberManageActivity activity;

    LoadMembersTask(CircleGroupMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.members = CardDataWriter.getInstance()
                .getMembers(activity.messageTagId);
        // Here groupId holds the session's account id, which is compared against each member
        // below.
        activity.groupId = AppSession.getInstance().getAccountId();
        int count = activity.members.size();
        // Drop the signed-in account from the member list
        for (int i = 0; i < count; i++) {
            GroupMember member = activity.members.get(i);
            if (member.getAccountId() == activity.groupId) {
                // The loop breaks right after removing, so the shifted indices are never read.
                // Only the first matching entry is removed.
                activity.members.remove(member);
                break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (ValueUtils.isNotEmpty(activity.members)) {
            activity.memberAdapter.setItems(activity.members);
        }
    }
}

/*
 * Removes a group's members off the UI thread and then redraws. doInBackground removes the members
 * listed in groupInfo through CardDataWriter, then updates the activity's group state and sends
 * the change notice. onPostExecute runs refreshView on the UI thread afterwards.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.model2.GroupMemberListResult;

class DeleteGroupTask extends AsyncTask<Void, Void, Void> {

    final CircleGroupDetailActivity activity;

    final GroupMemberListResult groupInfo;

    DeleteGroupTask(CircleGroupDetailActivity activity,
                    GroupMemberListResult groupInfo) {
        this.activity = activity;
        this.groupInfo = groupInfo;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CardDataWriter.getInstance().removeMembers(groupInfo.getMemberList());
        activity.updateGroupInfo();
        activity.notifyGroupChanged();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.refreshView();
    }
}

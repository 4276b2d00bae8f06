package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.account.CardManager;

class LoadGroupDetailTask extends AsyncTask<Void, Void, Void> {

    final CircleGroupDetailActivity activity;

    LoadGroupDetailTask(CircleGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A cached group is read and applied in the background. It is fetched too, with the
        // activity as callback, for the members' names. refreshView runs either way.
        if (CardDataWriter.getInstance().isGroupCached(activity.groupId)) {
            activity.groupDetail = CardDataWriter.getInstance().getGroupInfo(activity.groupId);
            activity.updateGroupInfo();
        }
        CardManager.getInstance().fetchGroup(activity.groupId, activity);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.refreshView();
        // Intent code 3 disables the action button after every load.
        if (3 == activity.intentCode) {
            activity.actionButton.setEnabled(false);
        }
    }
}

/*
 * With no enterprise, nothing is loaded, yet onPostExecute still runs updateViews. A positive
 * member count makes loadMembers read them; zero or less calls requestMembers with the activity as
 * callback. loadExtraInfo runs on both paths.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.CardManager;

/**
 * Loads cached members or requests them from the server, then refreshes the views.
 */
class EnterpriseDetailRefreshTask extends AsyncTask<Void, Object, Void> {
    final EnterpriseDetailActivity activity;

    EnterpriseDetailRefreshTask(EnterpriseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        final boolean validated = !ValueUtils.isNull(activity.enterprise);
        if (validated) {
            if (activity.enterprise.getMemberCount() > 0) {
                activity.loadMembers();
            } else {
                CardManager.getInstance().requestMembers(activity.enterpriseId, activity);
            }

            activity.loadExtraInfo();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void params) {
        // The adapter gets members only when it is non-null, since the request path does not load
        // members in this task.
        if (ValueUtils.isNotNull(activity.members)) {
            activity.memberAdapter.setData(activity.members);
        }

        activity.updateViews();
    }

}

/*
 * Writes the join request through CardDataWriter off the UI thread, for the enterprise id the task
 * was built with. onPostExecute then calls openUnion with that same id and dismisses the progress
 * dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;

/**
 * Stores the join request in the background, then opens the union.
 */
class EnterpriseDetailSaveTask extends AsyncTask<Void, Object, Void> {
    final EnterpriseDetailActivity activity;
    final long enterpriseId;
    final EnterpriseMemberRequest request;

    EnterpriseDetailSaveTask(EnterpriseDetailActivity activity, long enterpriseId, EnterpriseMemberRequest request) {
        this.activity = activity;
        this.enterpriseId = enterpriseId;
        this.request = request;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CardDataWriter.getInstance().saveRequest(enterpriseId, request);
        return null;
    }

    @Override
    protected void onPostExecute(Void params) {
        // openUnion runs before the dismissal, so the progress dialog stays up until the next
        // screen has been started.
        activity.openUnion(enterpriseId);

        AppUtils.dismissProgressDialog();
    }

}

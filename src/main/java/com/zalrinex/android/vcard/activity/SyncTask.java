/*
 * Calls the activity's deleteByType for pendingMode off the UI thread, then closes the progress
 * dialog and shows a sync-completed toast on the UI thread.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class SyncTask extends AsyncTask<Void, Void, Void>{

	final SyncConfirmListener outerListener;

	SyncTask(SyncConfirmListener listener) {
		this.outerListener = listener;
	}

    @Override
    protected Void doInBackground(Void... params) {
        // pendingMode is read when the background step runs.
        outerListener.activity.deleteByType(outerListener.activity.pendingMode);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        AppUtils.dismissProgress();
        AppUtils.showShortResToast(R.string.sync_contact_completed, new Object[] {});
    }            	
}

/*
 * Runs the activity's export for its pendingMode off the UI thread, then closes the progress
 * dialog and shows a success toast on the UI thread.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class ExportTask extends AsyncTask<Void, Void, Void>{

	final ExportConfirmListener outerListener;

	ExportTask(ExportConfirmListener listener) {
		this.outerListener = listener;
	}

    @Override
    protected Void doInBackground(Void... params) {
        // pendingMode is read when the background step runs, not when the task was created.
        outerListener.activity.exportByType(outerListener.activity.pendingMode);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        AppUtils.dismissProgress();
		AppUtils.showShortResToast(R.string.succeed_export_file, new Object[] {});
    }            	
}

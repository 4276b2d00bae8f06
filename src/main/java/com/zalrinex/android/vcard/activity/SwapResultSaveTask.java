/*
 * Async task that builds the swap message on a background thread, showing a progress dialog before
 * and a toast after.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.AppUtils;

class SwapResultSaveTask extends AsyncTask<Void, Void, String> {
	final SwapResultClickListener parent;
	
	SwapResultSaveTask(SwapResultClickListener parent) {
		this.parent = parent;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return parent.activity.buildSwapMessage();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Closes the dialog opened in onPreExecute, shows the returned text as a toast, then
		// leaves the screen.
		AppUtils.dismissProgress();
		AppUtils.showShortToast(result);
		parent.activity.onBackPressed();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		AppUtils.showDialog(parent.activity, 2131165385);
	}
}

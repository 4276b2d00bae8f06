package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.account.CardManager;

/**
 * This is the asynchronous task used for loading notices details of the required enterprise.
 */
class WeNoticeLoadTask extends AsyncTask<Void, Void, Void> {

	/**The activity instance which is the holder of this class*/
	final NewWeNoticeActivity activity;

	/**
	 * Initialise the member field.
	 *
	 * @param activity
	 */
	WeNoticeLoadTask(NewWeNoticeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the worker thread through doInBackground. The activity is handed to loadNotices
	 * together with the enterprise id.
	 */
	protected Void loadNotices(Void... params) {
		CardManager.getInstance().loadNotices(activity.enterpriseId, activity);
		return null;
	}

	/**
	 * Runs on the UI thread after loading. It does nothing here, so no UI work follows the task
	 * itself.
	 */
	protected void onNoticesLoaded(Void result) {
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadNotices(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onNoticesLoaded(result);
	}
}

package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.account.CardManager;

/**
 * This is the asynchronous task used for loading notices details of the required enterprise.
 */
class WeNoticeRefreshTask extends AsyncTask<Void, Void, Void> {

	/**The activity instance which is the holder of the class*/
	final NewWeNoticeActivity activity;

	/**
	 * Initialises member fields.
	 *
	 * @param activity
	 */
	WeNoticeRefreshTask(NewWeNoticeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same work as WeNoticeLoadTask: runs on the worker thread and passes the enterprise id and
	 * the activity to loadNotices.
	 */
	protected Void loadNotices(Void... params) {
		CardManager.getInstance().loadNotices(activity.enterpriseId, activity);
		return null;
	}

	/**
	 * Runs on the UI thread and is empty. Refresh completion brings no extra UI work here.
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

/*
 * Shows a progress dialog on the UI thread and saves activity.contact into CardCache on a worker
 * thread through swapContact. Back on the UI thread, it shows a toast and leaves through
 * onBackPressed.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.contacts.CardCache;

class QrcodeScanResultSwapTask extends AsyncTask<Void, Void, Void> {

	final QrcodeScanResultSwapClickListener outerListener;
	
	QrcodeScanResultSwapTask(QrcodeScanResultSwapClickListener listener) {
		outerListener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		AppUtils.showDialog(outerListener.activity, 2131165382);
	}

	protected Void swapContact(Void... params) {
		CardCache.getInstance().saveContact(outerListener.activity.contact);
		
		return null;
	}
	
	protected void onSwapFinished(Void result) {
		// This runs from inside onPostExecute, so it calls the superclass hook that the override
		// replaced.
		super.onPostExecute(result);
		
		AppUtils.showShortResToast(2131165884);
		outerListener.activity.onBackPressed();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return  swapContact(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onSwapFinished(result);
	}

	
}

/*
 * Background loop behind DelayedTask: it sleeps interval milliseconds, raises a tick on the UI
 * thread, and counts down the owner's remaining field until it runs out, never counting down
 * Integer.MAX_VALUE.
 */
package com.zalrinex.android.common.util;

import android.os.AsyncTask;
import android.util.Log;

class DelayTask extends AsyncTask<Void, Void, Void> {
	final DelayedTask owner;
	
	DelayTask(DelayedTask owner) {
		this.owner = owner;
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			// Integer.MAX_VALUE means repeat forever
			do {
				Thread.sleep(this.owner.interval);
				this.publishProgress(arg0);
				if (this.owner.remaining > 0 && this.owner.remaining != Integer.MAX_VALUE) this.owner.remaining--;
			} while (this.owner.remaining > 0 || this.owner.remaining == Integer.MAX_VALUE);
		} catch (InterruptedException e) {
			Log.d("InnerDelayTask", e.getMessage());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		this.owner.listener.onFinish();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.owner.listener.onStart();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		this.owner.listener.onTick();
	}

}

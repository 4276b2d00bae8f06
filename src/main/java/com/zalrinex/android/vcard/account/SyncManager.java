package com.zalrinex.android.vcard.account;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.UserProfile;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Brings back, on its own worker thread, what an account kept on this device between starts, and
 * stops that work when the app goes down.
 */
public class SyncManager {

	private static SyncManager instance = null;

	private ExecutorService worker = null;

	public static synchronized SyncManager getInstance() {
		if (ValueUtils.isNull(instance)) {
			instance = new SyncManager();
		}
		return instance;
	}

	/**
	 * The account's cards that were saved only on this device are queued again for upload
	 * (MyCardActivity uploads them once the user is logged in). Without an account nothing was
	 * kept.
	 */
	public synchronized void restore(UserProfile account) {
		if (ValueUtils.isNull(account)) {
			return;
		}
		if (ValueUtils.isNull(worker)) {
			worker = Executors.newSingleThreadExecutor();
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				AppSession.getInstance().queueNewCards();
			}
		});
	}

	/**
	 * Stops the worker; a restore still running is interrupted.
	 */
	public synchronized void shutdown() {
		if (ValueUtils.isNotNull(worker)) {
			worker.shutdownNow();
			worker = null;
		}
	}
}

/*
 * Holds the interval, tick count and listener that a DelayTask reads, and launches that task on
 * the shared thread pool.
 */
package com.zalrinex.android.common.util;

import android.os.AsyncTask;

public class DelayedTask {
	private DelayTask task;
	private String tag = "135270700791922253";

    int interval;
    int remaining = Integer.MAX_VALUE;
    
    Callback listener;

	public DelayedTask(int interval, int remaining, Callback callback) {
		this.interval = interval;
		this.remaining = remaining;
		this.listener = callback;
	}
	
	/**
	 * Each call starts a new DelayTask that shares and counts down this object's remaining field.
	 */
	public void start() {
		this.task = new DelayTask(this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
}

/*
 * Wraps android.util.Log for error, debug, info and warning output behind one static switch that
 * starts off. Until setDebugEnabled(true) runs, every call is dropped, errors included.
 */
package com.zalrinex.android.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.text.SimpleDateFormat;

public class AppLog {

	/**
	 * Read by all four log methods; none of them lock.
	 */
	private static boolean debugEnabled = false;

	private static BufferedWriter logWriter = null;

	private static SimpleDateFormat dateFormat = null;

	public static void logError(String tag, String message) {

		if (AppLog.debugEnabled) {

			Log.e(tag, message);
		}
	}

	/**
	 * Set debug enabled.
	 */
	public static void setDebugEnabled(boolean debugEnabled) {

		AppLog.debugEnabled = debugEnabled;
	}

	public static void logDebug(String tag, String message) {

		if (AppLog.debugEnabled) {Log.d(tag, message);}
	}

	public static void logInfo(String tag, String message) {

		if (AppLog.debugEnabled) {
			Log.i(tag, message);
		}
	}

	public static void logWarning(String tag, String message) {

		if (AppLog.debugEnabled) {
			Log.w(tag, message);
		}
	}
}

package com.zalrinex.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state check. The three names are one check: the active network exists and is
 * connected.
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (ValueUtils.isNull(manager)) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return ValueUtils.isNotNull(info) && info.isConnected();
	}

	public static boolean isConnected(Context context) {

		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {

		return NetworkUtils.isNetworkAvailable(context);
	}
}

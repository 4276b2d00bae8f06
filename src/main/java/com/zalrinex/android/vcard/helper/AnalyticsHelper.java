/*
 * Sends named events to MobclickAgent, but only while the static enabled flag is true; onEvent is
 * an alias for logEvent.
 */
package com.zalrinex.android.vcard.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsHelper {
	
	private static boolean enabled = true;
	
	public static void logEvent(Context context, String eventId) {
		
		if (enabled) {
			MobclickAgent.onEvent(context, eventId);
		}
	}

	public static void onEvent(Context context, String eventId) {
		
		logEvent(context, eventId);
	}
}

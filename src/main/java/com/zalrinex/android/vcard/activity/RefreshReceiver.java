/*
 * Broadcast receiver held by the card screen. It reloads the cards on every broadcast it receives,
 * whatever the intent carries.
 */
package com.zalrinex.android.vcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final MyCardActivity activity;
	
	RefreshReceiver(MyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshCards();
	}
}

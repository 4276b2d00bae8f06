/*
 * Callback whose only effect is to re-enable the activity's microMarkView when the operation
 * finishes; its start and tick hooks are empty.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

class MyInfoFirstCallback implements Callback {
	final MyInfoActivity activity;
	
	MyInfoFirstCallback(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		activity.microMarkView.setEnabled(true);
	}

	@Override
	public void onTick() {
		
	}
}

/*
 * Callback whose only effect is to re-enable the activity's integrateCenterView when the operation
 * finishes; its start and tick hooks are empty.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

class MyInfoThirdCallback implements Callback {
	final MyInfoActivity activity;
	
	MyInfoThirdCallback(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		activity.integrateCenterView.setEnabled(true);
	}

	@Override
	public void onTick() {
		
	}

}

/*
 * Shows the text_edit_mydata_success toast when the Callback finishes. onStart and onTick are
 * empty, so nothing happens when the call starts or on a tick.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.vcard.R;

class BasicMsgCallback implements Callback {
	final NewBasicMsageActivity activity;

	BasicMsgCallback(NewBasicMsageActivity activity){
		this.activity = activity;
	}
	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		AppUtils.showShortResToast(R.string.text_edit_mydata_success, new Object[0]);
	}

	@Override
	public void onTick() {
	}
	
}

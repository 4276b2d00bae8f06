/*
 * On message 1001 it starts the trim scan animation the first time only. animationStarted then
 * stays true, so later 1001 messages do nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Handler;
import android.os.Message;

class TrimCompleteHandler extends Handler{
	
	final AddVCardTrimActivity activity;
	TrimCompleteHandler(AddVCardTrimActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);		
		switch (msg.what) {
		case 1001:
			if (!activity.animationStarted) {
				activity.startScanAnimation();
				activity.animationStarted = true;
			}
			break;
		}

	}
	
}

/*
 * Counts the code-1000 ticks that TrimAnimationListener posts after each animation. It forwards
 * 1001 to the animation handler every fourth tick when useLongInterval holds, and every second
 * tick otherwise.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Handler;
import android.os.Message;

class TrimCountdownHandler extends Handler{

	final AddVCardTrimActivity activity;
	TrimCountdownHandler(AddVCardTrimActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1000:		
			activity.tickCount++;
	        if (activity.useLongInterval()) {
	            // For ticks 1 to 8, the long interval sends on ticks 4 and 8, and the short one
	            // sends on 2, 4, 6 and 8.
	            if (activity.tickCount % 4 == 0) {
	            	activity.animationHandler.sendEmptyMessage(1001);
	            }
	        } else {
	            if (activity.tickCount % 2 == 0) {
	            	activity.animationHandler.sendEmptyMessage(1001);
	            }
	        }
	        break;			
		}
		
	}

}

/*
 * Used by AddVCardCameraActivity. Message code 1001 is the only one acted on, and a null obj is
 * skipped without error.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrinex.android.util.ValueUtils;

/**
 * 重新启用消息中携带的视图
 */
class CameraEnableHandler extends Handler{
	
	final AddVCardCameraActivity activity;
	 CameraEnableHandler(AddVCardCameraActivity activity){
		this.activity = activity;
	}	

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001:
			// msg.obj must be a View or null, because any other object fails this cast.
			final View view = (View) msg.obj;
			if(ValueUtils.isNotNull(view)){
				view.setEnabled(true);
			}
			break;
		}
		
	}
}

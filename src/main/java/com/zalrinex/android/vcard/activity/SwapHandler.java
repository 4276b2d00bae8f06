/*
 * Handler for the swap screen. Message 10001 starts a ten-second countdown, begins the swap and
 * plays the account's sound; message 10002 shows the next animation frame and posts itself again.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Handler;
import android.os.Message;

import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.helper.AudioPlayer;
import com.zalrinex.android.vcard.helper.ImageLoader;

class SwapHandler extends Handler {
	final MyCardSwapActivity activity;
	
	SwapHandler(MyCardSwapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10001 :
			// Skipped once the activity is finished, so a late message starts no timer.
			if (!activity.isFinished) {
				activity.countDownTimer = new SwapCountdownTimer(activity, 
						10 * 1000, 1000);
				activity.countDownTimer.start();
				// 开始换卡
				activity.startSwap();
				
				// Sound errors are caught, so they cannot disturb the swap already started.
				try {
					int soundId = ImageLoader.getSoundId(
							AccountManager.getInstance().getSoundName());
					AppLog.logDebug(MyCardSwapActivity.tag, 
							"soundId:" + soundId);
					if (soundId != 0) {
						AudioPlayer.setSoundId(soundId);
						AudioPlayer.play();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 10002 :
			try {
				// The index wraps to 0 past the end, so three frames play 0, 1, 2, 0.
				if (activity.imageIndex >= activity.imageIds.size()) {
					activity.imageIndex = 0;
				}
				int currentImageId = activity.imageIds.get(
						activity.imageIndex);
				activity.imageView.setImageDrawable(activity.getResources()
						.getDrawable(currentImageId));
				activity.imageIndex++;
			} catch (Exception e) {
				e.printStackTrace();
			}
 
			// Posted again every 500 ms, even after an error, until message 10002 is removed, as
			// the countdown's finish does.
			activity.handler.sendEmptyMessageDelayed(
					10002, 500);
 
			break;
		}
	}

}

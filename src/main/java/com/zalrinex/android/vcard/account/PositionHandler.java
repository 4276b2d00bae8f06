/*
 * Runs on the handler's Looper and tracks the message field's window position. Message 0 records
 * the first position. Message 1 counts polls where the field is at or below that position, and
 * after 20 such polls marks the field settled and clears inputActive.
 */
package com.zalrinex.android.vcard.account;

import android.os.Handler;
import android.os.Message;

class PositionHandler extends Handler{
	 final ChatInputBar bar;

	 PositionHandler(ChatInputBar bar)
	 {
	     this.bar = bar;
	 }

	@Override
	public void handleMessage(Message msg) 
	{
		switch (msg.what)
		{
			case 0:
				int[] inputPos = new int[2];
				bar.inputEdit.getLocationInWindow(inputPos);
				bar.inputX = inputPos[0];
				bar.inputY = inputPos[1];
				bar.positionRecorded = true;
				break;

			case 1:
				int[] newPos = new int[2];
				bar.inputEdit.getLocationInWindow(newPos);

				// A y at or below the recorded one counts as stable; a higher field resets settled
				// but leaves stableFrames as it is.
				if (bar.inputY == newPos[1] || bar.inputY < newPos[1]) 
				{
					if (!bar.settled) 
					{
						bar.stableFrames++;
						if (20 == bar.stableFrames)
						{
							bar.settled = true;
							bar.inputActive = false;
							bar.stableFrames = 0;
						}
					}
				} 
				else 
				{
					bar.settled = false;
				}
				break;
		}
	}
}

/*
 * Handles messages posted to MyCardActivity's handler on the thread of its looper. Code 20001
 * clears the uploading flag, and code 20002 calls uploadNewCard before clearing refreshing. Other
 * codes are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Handler;
import android.os.Message;

class MyCardMessageHandler extends Handler {
    final MyCardActivity activity;

    MyCardMessageHandler(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 20001:
                activity.uploading = false;
                break;
            case 20002:
                activity.uploadNewCard();
                activity.refreshing = false;
                break;
            default:
                break;
        }
    }
}

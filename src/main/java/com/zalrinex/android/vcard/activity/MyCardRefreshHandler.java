/*
 * Repeats activity.scheduleRefresh every 60 seconds. Each 1001 message runs it, removes any queued
 * 1001 messages so at most one stays pending, and posts the next one 60,000 ms later.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Handler;
import android.os.Message;

class MyCardRefreshHandler extends Handler {
    final MyCardActivity activity;

    MyCardRefreshHandler(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                activity.scheduleRefresh();
                this.removeMessages(1001);
                sendEmptyMessageDelayed(1001, 60 * 1000);
                break;
            default:
                break;
        }
    }
}

/*
 * Refreshes the unread message count on the tab activity for every broadcast received, without
 * reading the intent's action or extras.
 */
package com.zalrinex.android.vcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 消息下发通道
 *
 */
class FunctionTabReceiver extends BroadcastReceiver {

    final FunctionTabActivity outerActivity;

    FunctionTabReceiver(FunctionTabActivity out) {
        outerActivity = out;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 更新未处理消息提示数量
        outerActivity.updateMessageCount();
    }
}

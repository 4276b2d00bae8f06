/*
 * Delivers offline messages once a post-login sync finishes. The array captured at construction is
 * handed to the message receiver one message at a time, in array order.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.vcard.model2.OfflineMessage;
import com.zalrinex.android.vcard.receiver.GexinMessageReceiver;

/**
 * 登录后消息同步监听器
 *
 */
class LoginMessageSyncListener implements Callback {

    final LoginActivity outerActivity;
    final OfflineMessage[] messages;

    LoginMessageSyncListener(LoginActivity out, OfflineMessage[] ms) {
        outerActivity = out;
        messages = ms;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onTick() {

    }

    @Override
    public void onFinish() {
        // 离线消息接收
        for (int i = 0; i < messages.length; i++) {
            // An empty array delivers nothing.
            GexinMessageReceiver.getInstance().handleMessage(messages[i]);
        }
    }
}

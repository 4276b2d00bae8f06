/*
 * Refreshes the message screen on a broadcast. When the "INTENT_KEY_IS_NOTICE" extra is true, only
 * the unread count is refreshed; otherwise the full session list is reloaded from
 * MessageDataManager, stored in activity.messages and handed to the adapter. A missing extra
 * defaults to false and so takes the reload path.
 */
package com.zalrinex.android.vcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrinex.android.vcard.contacts.MessageDataManager;

public class MessageRefreshReceiver extends BroadcastReceiver {
    final MessageMainActivity activity;

    public MessageRefreshReceiver(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //refresh unread notice number
        boolean shouldHideBatch = intent.getBooleanExtra("INTENT_KEY_IS_NOTICE", false);
        if (shouldHideBatch) {
            activity.refreshUnreadCount();
        } else {
            activity.messages = MessageDataManager
                    .getInstance().getMessageSessions(false);
            activity.adapter.setSessions(activity.messages);
        }
    }
}

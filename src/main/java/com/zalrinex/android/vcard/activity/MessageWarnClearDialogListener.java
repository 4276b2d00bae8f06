/*
 * On confirm, clears all stored messages through the message data manager. It then sends a
 * broadcast with the action ACTION_INTENT_MESSAGE_MAIN so receivers can refresh. Other buttons
 * only close the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import com.zalrinex.android.vcard.contacts.MessageDataManager;

class MessageWarnClearDialogListener implements OnClickListener {

    private final SettingMessageWarnActivity activity;

    MessageWarnClearDialogListener(SettingMessageWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // 清空消息
            MessageDataManager.getInstance().clearMessages();
            // 广播更新
            Intent intent = new Intent();
            intent.setAction("ACTION_INTENT_MESSAGE_MAIN");
            // The broadcast is sent after the clear has run, so receivers that reload messages
            // find them gone.
            activity.sendBroadcast(intent);
        }
        dialog.dismiss();
    }
}

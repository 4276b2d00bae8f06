/*
 * Opens the chat screen for a tapped message session. When that session had unread messages, it
 * also marks the session read in MessageDataManager, zeroes its count in the adapter and
 * broadcasts so the bottom navigation count can refresh.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.contacts.MessageDataManager;
import com.zalrinex.android.vcard.model.ChatMessage;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageMainActivity activity;

    MessageItemClickListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is one less than the list position, so position 1 reads session 0.
        ChatMessage entity = activity.adapter.getSession(position - 1);
        Intent intent = new Intent();
        // The account id and tag id together identify the session, the same pair markSessionRead
        // uses below.
        intent.putExtra("INTENT_KEY_ACCOUNT_ID", entity.getFromAccountId());
        intent.putExtra("INTENT_KEY_MESSAGE_TAG_ID", entity.getTagId());
        AppUtils.startActivity(activity, MessageChatActivity.class, intent);

        //update unread count
        if (entity.getUnreadCount() > 0) {
            //update data
            MessageDataManager.getInstance()
                    .markSessionRead(entity.getFromAccountId(), entity.getTagId());
            // Uses the same position - 1 index as the lookup above, so the cleared row is the one
            // that was opened.
            activity.adapter.clearUnreadCount(position - 1);

            //notify main activity
            Intent updateIntent = new Intent();
            updateIntent.setAction("ACTION_INTENT_NAV_BOTTOM_MESSAGE_COUNT");
            activity.sendBroadcast(updateIntent);
        }
    }
}

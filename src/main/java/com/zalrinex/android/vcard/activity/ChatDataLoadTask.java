/*
 * Saves the chat's circle group, may update message status, and reloads messages off the UI
 * thread, then refreshes the list on the UI thread.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.contacts.MessageDataManager;

class ChatDataLoadTask extends AsyncTask<Void, Void, Void> {

    final MessageChatActivity activity;

    ChatDataLoadTask(MessageChatActivity activity) {
        this.activity = activity;
    }


    @Override
    protected Void doInBackground(Void... params) {
        CardDataWriter.getInstance().save(
                activity.circleGroup);
        // Only source type 3 triggers the status update. circleGroup must be non-null here, since
        // it was already passed to save and is dereferenced for its group id.
        if (activity.sourceType == 3) {

            MessageDataManager.getInstance().updateMessageStatus(activity.groupId,
                    13,
                    activity.circleGroup.getGroupId(), 1);
        }

        activity.loadMessages();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.refreshMessageList();
    }
}

/*
 * Saves activity.circleGroup in the background and, when sourceType is 3, records a type 13
 * message carrying the group name for that group. It then reloads the messages and refreshes the
 * list on the main thread.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.contacts.MessageDataManager;

class MessageChatSaveTask extends AsyncTask<Void, Void, Void>
{
  final MessageChatActivity activity;

  MessageChatSaveTask(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    CardDataWriter.getInstance().saveGroup(this.activity.circleGroup);
    // Type 13 is the group text type that MessageChatSendListener uses for non-media sends.
    if (this.activity.sourceType == 3)
      MessageDataManager.getInstance().insertMessage(this.activity.groupId, 13, this.activity.circleGroup.getGroupName(), 1);
    this.activity.loadMessages();
    return null;
  }

  @Override
  protected void onPostExecute(Void result)
  {
    this.activity.refreshMessageList();
  }
}

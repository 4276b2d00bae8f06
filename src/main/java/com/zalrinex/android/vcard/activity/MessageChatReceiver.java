/*
 * Refreshes an open chat when a broadcast arrives. An intent with the group-name flag only reloads
 * the title from CardDataWriter for groupId. Any other intent reloads the messages for
 * contactAccountId and groupId from messageDao, hands them to the adapter and scrolls to the last
 * one.
 */
package com.zalrinex.android.vcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrinex.android.vcard.contacts.CardDataWriter;

class MessageChatReceiver extends BroadcastReceiver
{
  final MessageChatActivity activity;

  MessageChatReceiver(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getBooleanExtra("INTENT_KEY_IS_UPDATE_CIRCLE_GROUP_NAME", false))
    {
      this.activity.topTitle = CardDataWriter.getInstance().getGroupName(this.activity.groupId, true);
      this.activity.setTopTitle(this.activity.topTitle);
      return;
    }
    this.activity.messages = this.activity.messageDao.getMessages(this.activity.contactAccountId, this.activity.groupId);
    this.activity.messageAdapter.setMessages(this.activity.messages);
    this.activity.messageListView.setSelection(this.activity.messages.size() - 1);
  }
}

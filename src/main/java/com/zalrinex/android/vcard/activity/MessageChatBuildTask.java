/*
 * Builds an outgoing chat message off the main thread, stores it through the activity's
 * messageDao, then shows it in the list. In a single chat the sender details come from the
 * contact's cached card or, failing that, from that contact's last message; in a group chat they
 * stay null and 0. onPostExecute appends the stored message to the adapter, clears the input and
 * scrolls to the newest row.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.model.ChatMessage;
import com.zalrinex.android.vcard.helper.ImageLoader;

class MessageChatBuildTask extends AsyncTask<Void, Void, ChatMessage>
{
  final MessageChatActivity activity;

  MessageChatBuildTask(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected ChatMessage doInBackground(Void... params)
  {
    String displayName = null;
    String headUrl = null;
    // Stays 0, and the name and head image stay null, when neither the card cache nor an earlier
    // message knows the contact.
    long cardId = 0L;
    ChatMessage message = new ChatMessage();
    // single chat: take the contact's details from the cached card, else from an earlier message
    if ((this.activity.contactAccountId > 0L) && (this.activity.groupId == 0L))
    {
      BaseUser card = CardCache.getInstance().getContactCard(this.activity.contactAccountId);
      if (ValueUtils.isNotNull(card))
      {
        cardId = card.getCardId();
        headUrl = card.getHeadImg();
        displayName = card.getAlias();
      }
      else
      {
        ChatMessage lastMessage = MessageChatActivity.findLastMessage(this.activity, this.activity.contactAccountId);
        if (ValueUtils.isNotNull(lastMessage))
        {
          cardId = lastMessage.getFromCardId();
          headUrl = lastMessage.getFromHeadImg();
          displayName = lastMessage.getDisplayName();
        }
      }
    }
    message.setMyCardId(AppSession.getInstance().getAccountId());
    message.setFromAccountId(this.activity.contactAccountId);
    message.setFromCardId(cardId);
    message.setFromName(displayName);
    message.setFromHeadImg(headUrl);
    message.setType(this.activity.messageType);
    message.setSendDate(String.valueOf(ImageLoader.getCurrentTime()));
    message.setData(this.activity.messageContent);
    message.setTagId(this.activity.groupId);
    // Send type 0 is the value for which MessageChatMenuItemClickListener offers resend, forward,
    // delete, copy and collect; the read flag is set to 1.
    message.setSendType(0);
    message.setRead(1);
    // The message is saved before it is returned, so onPostExecute shows a message that is already
    // stored.
    this.activity.messageDao.addMessage(message);
    return message;
  }

  @Override
  protected void onPostExecute(ChatMessage message)
  {
    this.activity.messageAdapter.addMessage(message);
    this.activity.onMessageAdded();
    this.activity.chatInputView.onTextSelected("");
    // Selecting the last index scrolls to the new message; with 5 rows after adding, row 4 is
    // selected.
    this.activity.messageListView.setSelection(this.activity.messageAdapter.getCount() - 1);
  }
}

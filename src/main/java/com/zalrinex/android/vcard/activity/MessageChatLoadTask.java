/*
 * Loads the chat in two phases. The background step reads a resource list into resourceItems and
 * calls loadMessages. The main-thread step then sets the icon, refreshes the message list,
 * restores a non-empty draft and calls onMessagesLoaded.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;

class MessageChatLoadTask extends AsyncTask<Void, Void, Void>
{
  final MessageChatActivity activity;

  MessageChatLoadTask(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    this.activity.resourceItems = ImageLoader.readResource(this.activity.getBaseContext(), 2131427335);
    this.activity.loadMessages();
    return null;
  }

  @Override
  protected void onPostExecute(Void result)
  {
    this.activity.iconImage.setImageResource(this.activity.iconRes);
    this.activity.refreshMessageList();
    // The draft is put back after the list refresh; an empty draft leaves the input as it is.
    if (ValueUtils.isNotEmpty(this.activity.draftText))
      this.activity.chatInputView.onTextSelected(this.activity.draftText);
    this.activity.onMessagesLoaded();
  }
}

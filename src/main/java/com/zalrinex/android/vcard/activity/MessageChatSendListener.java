/*
 * Reacts to the chat input view. Panel and focus changes toggle the panel through setPanelVisible,
 * and a send picks a message type before calling sendMessage. A send without login only shows a
 * toast, and a send without network goes to saveOfflineMessage instead.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.ChatCallback;

class MessageChatSendListener
  implements ChatCallback
{
  final MessageChatActivity activity;

  MessageChatSendListener(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPanelChanged()
  {
    // The panel is shown unless the input reports it open without focus.
    MessageChatActivity.setPanelVisible(this.activity, !this.activity.chatInputView.isPanelOpenUnfocused());
  }

  @Override
  public void onInputFocused(boolean visible)
  {
    MessageChatActivity.setPanelVisible(this.activity, visible);
  }

  @Override
  public void onSend(boolean isMedia, String content)
  {
    // With intentCode 2006, content starting with img, audio or video counts as media even when
    // the caller passed false.
    if ((this.activity.intentCode == 2006) && ((content.startsWith("img")) || (content.startsWith("audio")) || (content.startsWith("video"))))
    {
      isMedia = true;
    }
    if (!AppSession.getInstance().isLogin())
    {
      AppUtils.showShortResToast(2131165919, new Object[0]);
    }
    else if (!NetworkUtils.isNetworkAvailable(this.activity))
    {
      MessageChatActivity.saveOfflineMessage(this.activity, content);
    }
    else
    {
      // 11/12: single chat, 13/14: group chat; the higher one of each pair for media
      int type = 11;
      // For example, a media send in a group picks 14, and plain text with groupId 0 keeps 11.
      if (this.activity.groupId > 0L)
      {
        type = isMedia ? 14 : 13;
      }
      else if (isMedia)
      {
        type = 12;
      }
      this.activity.sendMessage(content, type, 0);
    }
  }
}

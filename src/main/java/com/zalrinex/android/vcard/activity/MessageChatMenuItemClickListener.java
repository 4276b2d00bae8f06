/*
 * Runs the action picked from a message menu on activity.selectedMessage, then closes menuDialog.
 * A row index means a different action depending on the message's send type and content, so any
 * change to a menu's row order needs the same change here.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class MessageChatMenuItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MessageChatActivity activity;

  MessageChatMenuItemClickListener(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  // the menu entries differ by the kind of the selected message
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Send type 0: rows 0 to 4 are resend, forward, delete, copy and collect.
    if (this.activity.selectedMessage.getSendType() == 0)
    {
      switch (position)
      {
      case 0:
        MessageChatActivity.resendMessage(this.activity, this.activity.selectedMessage);
        break;
      case 1:
        this.activity.forwardMessage(this.activity.selectedMessage);
        break;
      case 2:
        this.activity.messageAdapter.removeMessage(this.activity.selectedMessage);
        break;
      case 3:
        MessageChatActivity.copyMessage(this.activity, this.activity.selectedMessage);
        break;
      case 4:
        MessageChatActivity.collectMessage(this.activity, this.activity.selectedMessage);
        break;
      default:
        break;
      }
    }
    else if (this.activity.selectedMessage.getSendType() == 1)
    {
      // Send type 1 has no resend, so the rows shift by one: 0 forward, 1 delete, 2 copy, 3
      // collect.
      switch (position)
      {
      case 0:
        this.activity.forwardMessage(this.activity.selectedMessage);
        break;
      case 1:
        this.activity.messageAdapter.removeMessage(this.activity.selectedMessage);
        break;
      case 2:
        MessageChatActivity.copyMessage(this.activity, this.activity.selectedMessage);
        break;
      case 3:
        MessageChatActivity.collectMessage(this.activity, this.activity.selectedMessage);
        break;
      default:
        break;
      }
    }
    else if ("image".equals(this.activity.selectedMessage.getData().split("#")[0]))
    {
      // This branch covers other send types whose data reads "image" before the first '#', as in
      // "image#x". They get resend, forward, delete and collect, but no copy. Any other message
      // only closes the dialog.
      switch (position)
      {
      case 0:
        MessageChatActivity.resendMessage(this.activity, this.activity.selectedMessage);
        break;
      case 1:
        this.activity.forwardMessage(this.activity.selectedMessage);
        break;
      case 2:
        this.activity.messageAdapter.removeMessage(this.activity.selectedMessage);
        break;
      case 3:
        MessageChatActivity.collectMessage(this.activity, this.activity.selectedMessage);
        break;
      default:
        break;
      }
    }
    // Runs after every row, including unmatched positions, so the menu closes after any tap.
    this.activity.menuDialog.dismiss();
  }
}

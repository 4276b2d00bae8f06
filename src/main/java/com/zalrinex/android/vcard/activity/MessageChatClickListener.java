/*
 * Handles the chat screen's buttons by view id. Two buttons switch between text and voice input,
 * and one toggles the extra panel. The title action depends on the kind of chat: in a single chat
 * it reads the contact's phone numbers from CardCache and either calls directly or offers a
 * chooser; in a group chat it opens CircleGroupDetailActivity for a result.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

class MessageChatClickListener
  implements View.OnClickListener
{
  final MessageChatActivity activity;

  MessageChatClickListener(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131362234:
      this.activity.voiceInputMode = false;
      this.activity.updateInputMode();
      break;
    case 2131362236:
      this.activity.voiceInputMode = true;
      this.activity.updateInputMode();
      break;
    case 2131362238:
      // The flag is flipped first and then passed on, so each tap alternates between showing and
      // hiding the panel.
      this.activity.morePanelShown = !this.activity.morePanelShown;
      MessageChatActivity.showMorePanel(this.activity, this.activity.morePanelShown, false);
      break;
    case 2131363294:
      // single chat: call the contact; group chat: open the group details
      if ((this.activity.contactAccountId > 0L) && (this.activity.groupId == 0L))
      {
        AnalyticsHelper.logEvent(this.activity, "MessageChatActivity_Call");
        ArrayList<String> phoneNumbers = CardCache.getInstance().getPhoneNumbers(this.activity.contactAccountId);
        if (ValueUtils.isNotNull(phoneNumbers))
        {
          int size = phoneNumbers.size();
          // One number is dialled at once, two or more go to the chooser, and a null or empty list
          // does nothing.
          if (size == 1)
          {
            ImageLoader.callPhone(this.activity, phoneNumbers.get(0));
            break;
          }
          if (size > 1)
          {
            MessageChatActivity.showPhoneChooser(this.activity, phoneNumbers);
          }
        }
        break;
      }
      // Reached when the single-chat test fails; with both contactAccountId and groupId at 0,
      // nothing happens.
      if (this.activity.groupId > 0L)
      {
        AnalyticsHelper.logEvent(this.activity, "MessageChatActivity_GroupChat");
        Intent intent = new Intent(this.activity, CircleGroupDetailActivity.class);
        intent.putExtra("INTENT_KEY_MESSAGE_TAG_ID", this.activity.groupId);
        intent.putExtra("INTENT_KEY_CIRCLE_GROUP_TYPE", this.activity.circleGroup.getGroupType());
        this.activity.startActivityForResult(intent, 0);
      }
      break;
    default:
      break;
    }
  }
}

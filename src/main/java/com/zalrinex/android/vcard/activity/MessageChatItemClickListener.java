/*
 * Dials the phone number in the tapped row: the position indexes the activity's phoneAdapter, and
 * the resulting string goes to ImageLoader.callPhone with the activity as context.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.helper.ImageLoader;

class MessageChatItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MessageChatActivity activity;

  MessageChatItemClickListener(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    String phoneNumber = this.activity.phoneAdapter.getItemAt(position);
    ImageLoader.callPhone(this.activity, phoneNumber);
  }
}

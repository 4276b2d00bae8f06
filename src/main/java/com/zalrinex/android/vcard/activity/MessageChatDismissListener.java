/*
 * Closes the activity's popupDialog when the bound view is clicked; the dialog field is read at
 * click time.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

class MessageChatDismissListener
  implements View.OnClickListener
{
  final MessageChatActivity activity;

  MessageChatDismissListener(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.popupDialog.dismiss();
  }
}

/*
 * Shows a short toast on every touch of the bound view and returns false, so the view still
 * receives the event and handles it normally.
 */
package com.zalrinex.android.vcard.activity;

import android.view.MotionEvent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;

class MessageChatTouchHintListener
  implements View.OnTouchListener
{
  final MessageChatActivity activity;

  MessageChatTouchHintListener(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    AppUtils.showShortResToast(2131165878, new Object[0]);
    return false;
  }
}

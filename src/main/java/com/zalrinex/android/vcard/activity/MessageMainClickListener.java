/*
 * Handles the message home screen's buttons: the recommend entry, the notice entry, and the add
 * button that starts a group chat through CardcaseTransmitActivity with INTENT_CODE_NAME 2004.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.MessageSender;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class MessageMainClickListener
  implements View.OnClickListener
{
  final MessageMainActivity activity;

  MessageMainClickListener(MessageMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131362245:
      // Only a logged-in user reaches the recommend screen; for that user the new-sign badge is
      // hidden and its preference cleared so it stays off. Other users get a toast.
      if (AppSession.getInstance().isLogin())
      {
        this.activity.newSignImage.setVisibility(8);
        AppUtils.startActivity(this.activity, RecommendToFriendActivity.class);
        PreferenceStore.getInstance().putBoolean("KEY_IS_RECOMMEN_NEW_SIGN_SHOW", false);
        break;
      }
      AppUtils.showShortResToast(2131165920, new Object[0]);
      break;
    case 2131362250:
      AppUtils.startActivity(this.activity, MessageNoticeActivity.class);
      // Unread notices are marked read, and the mark hidden, only when unreadCount is above 0; the
      // notice screen opens either way.
      if (this.activity.unreadCount > 0)
      {
        MessageSender.getInstance().markAllRead();
        this.activity.unreadMarkImage.setVisibility(8);
      }
      break;
    case R.id.top_button_add_right:
    {
      AnalyticsHelper.logEvent(this.activity, "MessageMainActivity_GroupChat");
      Intent intent = new Intent();
      intent.putExtra("INTENT_CODE_NAME", 2004);
      AppUtils.startActivity(this.activity, CardcaseTransmitActivity.class, intent);
      break;
    }
    default:
      break;
    }
  }
}

/*
 * Drives hold-to-talk voice messages on the chat screen. A press starts recording, a move toggles
 * the cancel hint, a release either sends the file or discards it, and a cancelled gesture
 * discards it. Login and network are checked first on every event; when either check fails a toast
 * shows and the event is consumed, otherwise the listener returns false.
 */
package com.zalrinex.android.vcard.activity;

import android.view.MotionEvent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.AudioPlayer;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.io.File;

class VoiceRecordTouchListener
  implements View.OnTouchListener
{
  final MessageChatActivity activity;

  VoiceRecordTouchListener(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    boolean consumed = true;
    AnalyticsHelper.logEvent(this.activity, "MessageChatActivity_Speak");
    // The keyboard is hidden on every touch event, before the login and network checks.
    ImageLoader.hideSoftInput(this.activity);
    if (!AppSession.getInstance().isLogin())
    {
      AppUtils.showShortResToast(2131165919, new Object[0]);
    }
    else if (!NetworkUtils.isNetworkAvailable(this.activity.getBaseContext()))
    {
      AppUtils.showShortResToast(2131165953, new Object[0]);
    }
    else
    {
      // Actions 0 to 3 are MotionEvent's down, up, move and cancel.
      switch (event.getAction())
      {
      case 0:
        this.activity.startRecording();
        // The start time is taken after startRecording returns and is used on release to measure
        // the recording's length.
        this.activity.recordStartTime = System.currentTimeMillis();
        break;
      case 1:
      {
        // The progress dialog is shown before the outcome is known; the discard path dismisses it,
        // while the send path does not dismiss it here.
        AppUtils.showDialog(this.activity, 2131165390);
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        this.activity.stopRecording();
        // the record is sent only when released inside the area and at least a second long
        if ((!MessageChatActivity.isTouchOutside(this.activity, rawX, rawY)) && (System.currentTimeMillis() - this.activity.recordStartTime >= 1000L))
        {
          // Playback stops before sending. A release after 800 ms is discarded, while one after
          // 1200 ms is sent with code 3020 and type audio.
          AudioPlayer.stop();
          MessageChatActivity.sendFile(this.activity, 3020, this.activity.recordFilePath, "audio");
          break;
        }
        // deleteOnExit only marks the file for removal when the virtual machine exits.
        File file = new File(this.activity.recordFilePath);
        if (ValueUtils.isNotNull(file))
          file.deleteOnExit();
        MessageChatActivity.setCancelHintVisible(this.activity, false);
        AppUtils.dismissProgress();
        AppUtils.showShortResToast(2131166279, new Object[0]);
        break;
      }
      case 2:
      {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        boolean outside = MessageChatActivity.isTouchOutside(this.activity, rawX, rawY);
        // The hint follows the finger: it shows while the finger is outside and hides once the
        // finger comes back.
        MessageChatActivity.setCancelHintVisible(this.activity, outside);
        break;
      }
      case 3:
      {
        // A cancelled gesture stops the recording and discards the file without sending it.
        this.activity.stopRecording();
        File file = new File(this.activity.recordFilePath);
        if (ValueUtils.isNotNull(file))
          file.deleteOnExit();
        MessageChatActivity.setCancelHintVisible(this.activity, false);
        break;
      }
      default:
        break;
      }
      consumed = false;
    }
    return consumed;
  }
}

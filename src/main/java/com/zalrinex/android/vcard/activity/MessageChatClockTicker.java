/*
 * Updates the recording duration text once per second, as long as the activity's handler keeps
 * running this ticker.
 */
package com.zalrinex.android.vcard.activity;

import android.os.SystemClock;
import android.text.format.DateFormat;

class MessageChatClockTicker
  implements Runnable
{
  final long startTime;
  final MessageChatActivity activity;

  MessageChatClockTicker(MessageChatActivity activity, long startTime)
  {
    this.activity = activity;
    this.startTime = startTime;
  }

  @Override
  public void run()
  {
    // Adds one second and a fixed offset to the time elapsed since startTime, then formats the
    // result with the activity's timeFormat through its shared calendar.
    long time = 43200000L + 3600000L + (1000L + (System.currentTimeMillis() - this.startTime));
    this.activity.calendar.setTimeInMillis(time);
    String text = (String)DateFormat.format(this.activity.timeFormat, this.activity.calendar);
    this.activity.recordTimeText.setText(text);
    long now = SystemClock.uptimeMillis();
    MessageChatActivity chatActivity = this.activity;
    // schedule the next run on the next full second
    long untilNextSecond = 1000L - now % 1000L;
    // With an uptime of 12345 ms the gap is 655 ms, so the next run is posted for 13000 ms.
    chatActivity.nextTickTime = (now + untilNextSecond);
    // Reposting activity.clockTicker keeps the loop going until that runnable is removed from the
    // handler.
    this.activity.handler.postAtTime(this.activity.clockTicker, this.activity.nextTickTime);
  }
}

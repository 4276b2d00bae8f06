/*
 * Self-rescheduling clock for the recording time label. Each run formats the time elapsed since
 * time into recordTimeText, then posts activity.clockTicker for the next whole second.
 */
package com.zalrinex.android.vcard.activity;

import android.os.SystemClock;
import android.text.format.DateFormat;

class ChatTimeTicker implements Runnable {
    final MessageChatActivity activity;
    final long time;

    ChatTimeTicker(MessageChatActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Elapsed milliseconds plus a fixed offset of 13 hours. Another 1000 ms is added when the
        // calendar is set.
        long mCurScreenTime = now - time + 13 * 3600 * 1000;
        activity.calendar.setTimeInMillis(
                mCurScreenTime + 1000l);
        String time = (String) DateFormat
                .format(activity.timeFormat, activity.calendar);
        activity.recordTimeText.setText(time);
        long next = SystemClock.uptimeMillis();
        // Rounds up to the next whole second of uptime: 12345 becomes 12345 + 1000 - 345 = 13000,
        // which keeps ticks on second boundaries.
        activity.nextTickTime = next + 1000 - next
                % 1000;
        activity.handler.postAtTime(activity.clockTicker, activity.nextTickTime);
    }
}

/*
 * Push-to-talk touch handler: pressing starts recording, moving toggles the cancel hint, and
 * releasing either sends the clip or discards it. Login and network are checked on every touch
 * event before any recording step, and a failed check shows a toast instead.
 */
package com.zalrinex.android.vcard.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.AudioPlayer;

import java.io.File;

/**
 *
 * record the audio when pressing the button.
 */
class VoiceRecordTouchListener2 implements OnTouchListener {
    final MessageChatActivity activity;

    VoiceRecordTouchListener2(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // the event is consumed only when recording is not possible.
        boolean consumed = true;
        // This logs on every touch event, so one press with several moves logs several times.
        AnalyticsHelper.logEvent(activity,
                "MessageChatActivity_Speak");
        if (!AppSession.getInstance()
                .isLoggedIn()) {
            AppUtils.showShortResToast(R.string.message_send_msg_need_login);
        } else if (!NetworkUtils.isNetworkAvailable(activity.getBaseContext())) {
            // no network available.
            AppUtils.showShortResToast(R.string.message_send_msg_need_network);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    activity.startRecording();
                    // The start time is taken after startRecording returns, so the hold duration
                    // is measured from then.
                    activity.recordStartTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getRawX();
                    float y = event.getRawY();

                    // The result of isTouchOutside is passed straight on as the cancel hint's
                    // visibility.
                    boolean inBound = MessageChatActivity.isTouchOutside(activity, x, y);

                    MessageChatActivity
                            .setCancelHintVisible(activity, inBound);
                    break;
                case MotionEvent.ACTION_UP:
                    // The sending dialog is shown before the check, so the discard path must
                    // dismiss it again.
                    AppUtils.showDialog(activity,
                            R.string.message_chat_voice_sending);
                    float curX = event.getRawX();
                    float curY = event.getRawY();

                    activity.stopRecording();

                    // Sending needs both a release inside the bounds and a hold of at least 1000
                    // ms. Releasing after 800 ms, or releasing outside, discards the clip.
                    if (!MessageChatActivity.isTouchOutside(activity,
                            curX, curY) && (System.currentTimeMillis() - activity.recordStartTime) >= 1000) {
                        //stop playing and send the audio.
                        AudioPlayer.stop();
                        MessageChatActivity.sendFile(activity, 3020, activity.recordFilePath,
                                "audio");
                    } else {
                        //when the audio record is abnormal, delete the audio file .
                        File delecteAudio = new File(
                                activity.recordFilePath);
                        if (ValueUtils.isNotNull(delecteAudio)) {
                            // deleteOnExit only schedules deletion for when the VM exits, so the
                            // file stays on disk until then.
                            delecteAudio.deleteOnExit();
                        }
                        MessageChatActivity.setCancelHintVisible(activity,
                                false);
                        AppUtils.dismissProgress();
                        AppUtils.showShortResToast(R.string.message_hold_on_to_record_audio);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel stops recording and hides the hint, but neither sends nor deletes the
                    // file.
                    activity.stopRecording();
                    MessageChatActivity.setCancelHintVisible(activity,
                            false);
                    break;
            }
            // Returning false lets the view's own touch handling also see the event.
            consumed = false;
        }

        return consumed;
    }
}

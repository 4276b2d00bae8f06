/*
 * Writes the two message switches straight to preferences, with no confirmation step. The sound
 * switch sets the new-message alert flag, and the voice switch sets the offline alert flag. Each
 * logs its own analytics event before saving.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.widget.ViewActionListener;

class MessageWarnSwitchListener implements ViewActionListener {

    private final SettingMessageWarnActivity activity;

    MessageWarnSwitchListener(SettingMessageWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(View v, String id, boolean checked) {
        // Other view ids match no case and are ignored.
        switch (v.getId()) {
        case R.id.sound_switch:
            AnalyticsHelper.logEvent(activity, "MessageWarnActivity_NewMessageNotice");
            activity.prefs.setAlertNewMessage(checked);
            break;
        case R.id.voice_switch:
            AnalyticsHelper.logEvent(activity, "MessageWarnActivity_ReceiveNoticeAfterExit");
            activity.prefs.setAlertNewMessageOffLine(checked);
            break;
        }
    }
}

/*
 * Handles clicks on the feedback screen; only the send button acts, restyling itself, logging an
 * analytics event and then asking the activity to submit the feedback.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

class FeedbackClickListener implements View.OnClickListener {

    final SettingAboutFeedbackActivity activity;

    FeedbackClickListener(SettingAboutFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.send_feedback_btn:
            ImageLoader.setButtonStyle(activity.sendFeedback, 2131296373);
            AnalyticsHelper.logEvent(activity, "FeedbackActivity_Submit");
            // Submission comes last, so the button restyle and the analytics event both happen
            // before submitFeedback runs.
            activity.submitFeedback();
            break;
        default:
            break;
        }
    }
}

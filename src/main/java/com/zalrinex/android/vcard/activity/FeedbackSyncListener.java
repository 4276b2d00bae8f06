/*
 * Feedback sync callback: replies the user sent need no handling, while replies received from the
 * developer make the activity reload its reply list and scroll to the end.
 */
package com.zalrinex.android.vcard.activity;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackSyncListener implements SyncListener {

    final SettingAboutFeedbackActivity activity;

    FeedbackSyncListener(SettingAboutFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendUserReply(List<Reply> replyList) { /* Empty */ }

    @Override
    public void onReceiveDevReply(List<Reply> replyList) {
        activity.refreshReplies();
        // Scrolling follows the refresh, so the bottom position already includes the newly loaded
        // replies.
        activity.scrollReplyToBottom();
    }
}

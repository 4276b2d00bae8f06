/*
 * On each broadcast it receives, reloads notices from MessageSender into activity.notices and
 * passes them to the adapter when the list is not null. An empty list also hides the header and
 * dismisses the popup, and a null list changes nothing on screen.
 */
package com.zalrinex.android.vcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.contacts.MessageSender;

class NoticeRefreshReceiver extends BroadcastReceiver {
    final MessageNoticeActivity activity;

    NoticeRefreshReceiver(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //refresh unread notice number
        activity.notices = MessageSender.getInstance().getNotices();
        if (ValueUtils.isNotNull(activity.notices)) {
            // A non-empty list does not make the header visible again here, unlike
            // LoadNoticesTask.
            if (activity.notices.size() == 0) {
                activity.headerText.setVisibility(View.GONE);
                activity.dismissPopup();
            }
            activity.adapter.setNotices(activity.notices);
        }
    }
}

/*
 * Shows the popup while at least one notice is checked, and dismisses it whenever a count change
 * reports zero or less.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.adapter.NoticeCountListener;

class NoticeCheckedCountListener implements NoticeCountListener {
    final MessageNoticeActivity activity;

    NoticeCheckedCountListener(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        if (count > 0)//show layout
            activity.showPopup();
        else//hide layout
            activity.dismissPopup();
    }
}

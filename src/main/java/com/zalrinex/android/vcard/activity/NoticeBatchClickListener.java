/*
 * Switches the notice list in or out of batch mode when the select button is clicked.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class NoticeBatchClickListener implements View.OnClickListener {
    final MessageNoticeActivity activity;

    NoticeBatchClickListener(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_button_select:
                AnalyticsHelper.logEvent(activity, "NoticeActivity_BatchOperate");

                // noMoreData acts as the toggle. When it is true, the header shows the clear text,
                // the popup opens and the adapter enters batch mode; when it is false, the reverse
                // happens.
                if (activity.noMoreData) {
                    activity.headerText.setText(R.string.text_notice_clear);
                    activity.showPopup();
                    //change data
                    activity.adapter.setBatchMode(true, true);
                } else {
                    activity.dismissPopup();
                    activity.headerText.setText(R.string.text_notice_clear_replace);
                    //change data
                    activity.adapter.setBatchMode(false, false);
                }
                // The flag is reset from hasMoreData after either branch, so the next click's
                // branch depends on that call rather than on simple alternation.
                activity.noMoreData = activity.hasMoreData();
                break;
            default:
                break;
        }
    }
}

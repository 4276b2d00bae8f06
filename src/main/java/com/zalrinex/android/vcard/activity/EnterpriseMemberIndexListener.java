/*
 * Reacts to the side index bar: each reported letter logs an analytics event and, unless the
 * activity is searching, highlights the bar and shows the letter overlay.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.widget.StringCallback;

/**
 * 通讯录索引拖动监听器
 */
class EnterpriseMemberIndexListener implements StringCallback {

    final EnterpriseMemberManageActivity outerActivity;

    EnterpriseMemberIndexListener(EnterpriseMemberManageActivity out) {
        outerActivity = out;
    }

    @Override
    public void onResult(String indexTag) {
        AnalyticsHelper.logEvent(outerActivity.getBaseContext(), "TransmitActivity_NameIndex");

        if (!outerActivity.isSearching) {
            outerActivity.sideBar.setBackgroundResource(R.drawable.bg_indexbar);
            // The scroll listener passes the middle visible row, whereas this passes -1 as the
            // position.
            outerActivity.showLetterOverlay(indexTag, -1);
        }
    }
}

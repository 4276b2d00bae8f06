/*
 * Reacts to the new-message-warning switch on the group detail screen. It logs an event and stores
 * a value through AccountManager.setNewMessageWarn.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.widget.ViewActionListener;

class GroupNoticeToggleListener implements ViewActionListener {

    final CircleGroupDetailActivity activity;

    GroupNoticeToggleListener(CircleGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(View view, String key, boolean enabled) {
        switch (view.getId()) {
            case 2131362020:
                AnalyticsHelper.logEvent(activity, "GroupChatInfoActivity_CloseNewMessageWarn");
                // The stored value is the inverse of enabled: for example, enabled true stores
                // false. Other view ids are ignored.
                AccountManager.getInstance().setNewMessageWarn(!enabled);
                break;
        }
    }
}

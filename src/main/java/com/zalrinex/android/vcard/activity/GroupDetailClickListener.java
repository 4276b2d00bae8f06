/*
 * Routes clicks on CircleGroupDetailActivity's views by id and logs an analytics event for each.
 * Clear records opens a confirm dialog, name edit opens the rename dialog, and the last button
 * dismisses or quits the group.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class GroupDetailClickListener implements View.OnClickListener {

    final CircleGroupDetailActivity activity;

    GroupDetailClickListener(CircleGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131362021:
                AnalyticsHelper.logEvent(activity, "GroupChatInfoActivity_ClearChatRecord");
                activity.showClearDialog();
                break;
            case 2131362016:
                AnalyticsHelper.logEvent(activity, "GroupChatInfoActivity_GroupNameEdit");
                // Only memberRole 2 may rename. Other roles still log the event, but nothing
                // opens.
                if (2 == activity.memberRole) {
                    activity.showRenameDialog();
                }
                break;
            case 2131362026:
                // memberRole 2 dismisses the whole group through exitGroup(true). Any other role
                // quits it through exitGroup(false). Each path logs its own event name.
                if (2 == activity.memberRole) {
                    AnalyticsHelper.logEvent(activity, "GroupChatInfoActivity_DismissGroup");
                    activity.exitGroup(true);
                } else {
                    AnalyticsHelper.logEvent(activity, "GroupChatInfoActivity_QuitGroup");
                    activity.exitGroup(false);
                }
                break;
        }
    }
}

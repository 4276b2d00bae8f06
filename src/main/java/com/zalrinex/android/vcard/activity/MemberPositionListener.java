/*
 * Forwards index changes from the member list to CircleGroupMemberManageActivity.updateButtons,
 * passing the reported first visible item unchanged.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.helper.IndexListener;

class MemberPositionListener implements IndexListener {

    final CircleGroupMemberManageActivity activity;

    MemberPositionListener(CircleGroupMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int fistVisibleItem) {
        activity.updateButtons(fistVisibleItem);
    }
}

/*
 * Dialog callback that shows the share channels once the dialog finishes; start and tick
 * notifications are ignored.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

class ShareDialogCallback implements Callback {

    final ShareInfoToFriendActivity activity;

    ShareDialogCallback(ShareInfoToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onFinish() {
        activity.showShareChannels();
    }

}

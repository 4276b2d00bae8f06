/*
 * Handles an update-check result, always closing the progress dialog first. Status 0 shows the
 * update dialog and marks a new version in the session. Status 1 shows a toast and clears that
 * mark. Other statuses change nothing. Both handled cases set the session flag before posting a
 * runnable to the UI thread that refreshes the settings badge.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Callback for checking new version update
 */
class UpdateResponseListener implements UmengUpdateListener {

    final SettingAboutActivity activity;

    UpdateResponseListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        AppUtils.dismissProgress();
        switch (updateStatus) {
        case 0: // has update
            UmengUpdateAgent.showUpdateDialog(activity.context, updateInfo);
            AppSession.getInstance().setHasNewVersion(true);
            activity.runOnUiThread(new UpdateSuccessRunnable(this));
            break;
        case 1: // has no update
            AppUtils.showShortResToast(R.string.tip_no_update);
            AppSession.getInstance().setHasNewVersion(false);
            activity.runOnUiThread(new UpdateFailureRunnable(this));
            break;
        default:
            break;
        }
    }
}

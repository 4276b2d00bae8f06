/*
 * Records a finished update check: status 0 marks the check as done in the app session, and every
 * other status leaves the session unchanged.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.account.AppSession;

class LoadingUpdateListener implements com.umeng.update.UmengUpdateListener {

    final LoadingActivity outerActivity;

    LoadingUpdateListener(LoadingActivity out) {
        outerActivity = out;
    }

    @Override
    public void onUpdateReturned(int status, com.umeng.update.UpdateResponse updateInfo) {
        switch (status) {
            case 0:
                AppSession.getInstance().setUpdateChecked(true);
                break;
            default:
                break;
        }
    }
}

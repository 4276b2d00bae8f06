package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.account.AppSession;

class LoadingUpdateListener implements com.umeng.update.l {

    final LoadingActivity outerActivity;

    LoadingUpdateListener(LoadingActivity out) {
        outerActivity = out;
    }

    @Override
    public void a(int status, com.umeng.update.p updateInfo) {
        // Only status 0 marks the update check done in the session. Every other status leaves the
        // flag as it was.
        switch (status) {
            case 0:
                AppSession.getInstance().setUpdateChecked(true);
                break;
            default:
                break;
        }
    }
}

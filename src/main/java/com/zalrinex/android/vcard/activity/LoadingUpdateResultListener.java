/*
 * Shows the outcome of a manual update check. The progress indicator is closed first for every
 * status. Then status 0 shows the update dialog with the response, status 1 shows a toast that the
 * version is the latest, and other statuses do nothing.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class LoadingUpdateResultListener implements com.umeng.update.UmengUpdateListener {

    final LoadingActivity outerActivity;

    LoadingUpdateResultListener(LoadingActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onUpdateReturned(int status, com.umeng.update.UpdateResponse updateInfo) {
        // Umeng版本自动更新，参照文档处理返回值
        AppUtils.dismissProgress();
        switch (status) {
            case 0:
                com.umeng.update.UmengUpdateAgent.showUpdateDialog(outerActivity, updateInfo);
                break;
            case 1:
                AppUtils.showShortResToast(R.string.msg_version_latest);
                break;
            default:
                break;
        }
    }
}

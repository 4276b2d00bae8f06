/*
 * Handles the update dialog's button result codes: 5 shows an update-error toast, 6 and 7 each
 * close the loading activity, and any other code is ignored.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

/**
 * 版本更新监听器
 *
 */
class LoadingUpdateErrorListener implements com.umeng.update.UmengDialogButtonListener {

    final LoadingActivity outerActivity;

    LoadingUpdateErrorListener(LoadingActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(int error) {
        switch (error) {
            case 5:
                AppUtils.showShortResToast(R.string.msg_update_error);
                break;
            case 6:
                outerActivity.finish();
                break;
            case 7:
                outerActivity.finish();
                break;
            default:
                break;
        }
    }
}

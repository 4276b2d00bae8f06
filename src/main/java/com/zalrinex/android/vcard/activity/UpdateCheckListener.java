/*
 * Update-dialog button callback that reacts to a single status value, 5, by showing the
 * tip_about_newest toast; every other status is ignored.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.umeng.update.UmengDialogButtonListener;

class UpdateCheckListener implements UmengDialogButtonListener {

    final SettingAboutActivity activity;

    UpdateCheckListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int status) {
        switch (status) {
        case 5:
            AppUtils.showShortResToast(R.string.tip_about_newest);
            break;
        default:
            break;
        }
    }
}

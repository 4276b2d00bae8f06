package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

/**
 * Routes clicks from the privacy settings screen by view id; ids not listed are ignored.
 */
class PrivacySettingClickListener implements View.OnClickListener {

    final SettingPrivacyActivity activity;

    PrivacySettingClickListener(SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.setting_privacy_level:
                activity.showLevelDialog();
                break;

            // Logs an analytics event before opening the transmit dialog, while the level row
            // opens its dialog with no event.
            case R.id.setting_privacy_level_modify:
                AnalyticsHelper.logEvent(activity, "PrivatySettingActivity_AllowFriendTransmit");
                activity.showTransmitDialog();
                break;

            case R.id.setting_swap_mode:
                AnalyticsHelper.logEvent(activity, "PrivatySettingActivity_SwapModeSet");
                AppUtils.startActivity(activity, SettingSwapModeActivity.class);
                break;

        }
    }

}

/*
 * Dispatches clicks on the privacy settings rows. The level row opens the level dialog, and the
 * choice row opens the choice dialog. The swap-mode row starts SettingSwapModeActivity.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class PrivacySettingClickListener implements View.OnClickListener {

    final SettingPrivacyActivity activity;

    PrivacySettingClickListener(SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ids with no case are ignored.
        switch (view.getId()) {

            case R.id.privacy_level_item:
                activity.showLevelDialog();
                break;

            // Logs an analytics event before opening the choice dialog, while the level row
            // opens its dialog with no event.
            case R.id.privacy_scan_menu_choice_item:
                AnalyticsHelper.logEvent(activity, "PrivatySettingActivity_AllowFriendTransmit");
                activity.showChoiceDialog();
                break;

            // Unlike the dialog rows, this row leaves the screen: it logs its own event and then
            // starts the swap-mode settings activity, whose rows are handled by
            // SwapModeClickListener.
            case R.id.privacy_scan_menu_item:
                AnalyticsHelper.logEvent(activity, "PrivatySettingActivity_SwapModeSet");
                AppUtils.startActivity(activity, SettingSwapModeActivity.class);
                break;

        }
    }

}

package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

/**
 * Each swap option logs its own event, then opens its dialog.
 */
class SwapModeClickListener implements View.OnClickListener {

    final SettingSwapModeActivity activity;

    SwapModeClickListener(SettingSwapModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The dialogs are not in case order: shake opens the second, slip the first, and QR
            // scan the third.
            case R.id.setting_swap_shake:
                AnalyticsHelper.logEvent(activity,"SwapModeSettingActivity_Shake");
                activity.showSecondDialog();
                break;

            case R.id.setting_swap_slip:
                AnalyticsHelper.logEvent(activity,"SwapModeSettingActivity_Slip");
                activity.showFirstDialog();
                break;

            case R.id.setting_swap_qr:
                AnalyticsHelper.logEvent(activity,"SwapModeSettingActivity_Scan");
                activity.showThirdDialog();
                break;

        }
    }

}

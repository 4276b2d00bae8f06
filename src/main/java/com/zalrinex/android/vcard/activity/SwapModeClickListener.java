/*
 * Opens the matching dialog for each swap-mode row of the settings screen. A per-mode analytics
 * event is logged before each dialog is shown.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class SwapModeClickListener implements View.OnClickListener {

    final SettingSwapModeActivity activity;

    SwapModeClickListener(SettingSwapModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The case order differs from the id numbers, but each id still reaches only its own
        // branch. Any id without a case does nothing, and no setting is stored here.
        switch (view.getId()) {

            // Each item opens the dialog of its own number: shake the second, slip the first, and
            // QR scan the third.
            case R.id.swap_mode_item2:
                AnalyticsHelper.logEvent(activity,"SwapModeSettingActivity_Shake");
                activity.showSecondDialog();
                break;

            case R.id.swap_mode_item1:
                AnalyticsHelper.logEvent(activity,"SwapModeSettingActivity_Slip");
                activity.showFirstDialog();
                break;

            case R.id.swap_mode_item3:
                AnalyticsHelper.logEvent(activity,"SwapModeSettingActivity_Scan");
                activity.showThirdDialog();
                break;

        }
    }

}

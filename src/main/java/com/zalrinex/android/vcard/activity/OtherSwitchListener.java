/*
 * Saves the single switch on the other settings screen as soon as it changes. Flipping
 * other_slipswitch logs an analytics event and writes the checked state as the
 * card-info-to-address-list preference. Other view ids are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.widget.ViewActionListener;

class OtherSwitchListener implements ViewActionListener {

    private final SettingOtherActivity activity;

    OtherSwitchListener(SettingOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(View v, String id, boolean checked) {
        switch (v.getId()) {
        case R.id.other_slipswitch:
            AnalyticsHelper.logEvent(activity, "OtherSettingActivity_AutoAddCardToAddressBook");
            activity.prefs.setCardInfo2AddressList(checked);
            break;
        }
    }
}

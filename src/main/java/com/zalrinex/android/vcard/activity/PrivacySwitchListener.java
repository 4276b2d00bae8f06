/*
 * Applies each privacy switch toggle straight to the activity's settings, logging one analytics
 * event per switch before the change. The cloud-find switch also shows or hides the related panel.
 * No dialog or confirmation comes between a toggle and the stored value.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.widget.ViewActionListener;

class PrivacySwitchListener implements ViewActionListener {

    final SettingPrivacyActivity activity;

    PrivacySwitchListener(SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(View view, String tag, boolean selected) {
        // The new state arrives as selected; the tag argument is not read, and ids without a case
        // are ignored.
        switch (view.getId()) {

            case R.id.privacy_hide_phone_switch:
                AnalyticsHelper.logEvent(activity, "PrivatySettingActivity_HideMobileNum");
                activity.settings.setHideMobileNumber(selected);
                break;

            case R.id.privacy_scan_menu_switch:
                AnalyticsHelper.logEvent(activity, "PrivatySettingActivity_AllowCloudFindMe");

                activity.settings.setAllowCloudFindMe(selected);
                // The panel follows the switch, so its visibility matches the cloud-find flag just
                // stored: on shows it, off hides it.
                activity.setPanelVisible(selected);
                break;

            case R.id.privacy_scan_menu_prestrain_switch:
                AnalyticsHelper.logEvent(activity, "PrivatySettingActivity_NeedInputPasswordWhenDelCard");
                // Both branches store the switch state: selected true stores true and selected
                // false stores false, so the result equals passing selected directly.
                if (selected) {
                    activity.settings.setDelCardNeedPassword(selected);
                } else {
                    activity.settings.setDelCardNeedPassword(false);
                }
                break;

            case R.id.privacy_social_contact_switch:
                AnalyticsHelper.logEvent(activity, "PrivatySettingActivity_VisitableToFriendAboutSocialInfo");
                // Only the stored flag changes here; no other view on the screen is updated.
                activity.settings.setShowSocialContactToFriend(selected);
                break;

        }
    }

}

/*
 * Saves the two backup switches as soon as they change. The auto switch writes the open-backups
 * setting and shows or hides the settings panel to match. The Wi-Fi-only switch writes its own
 * flag. Each branch logs an analytics event first.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.widget.ViewActionListener;

class SettingOtherBackupSwitchListener implements ViewActionListener {

    private final SettingOtherBackupActivity activity;

    SettingOtherBackupSwitchListener(SettingOtherBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(View v, String id, boolean checked) {
        switch (v.getId()) {
        case R.id.backups_auto_switch:
            AnalyticsHelper.logEvent(activity, "CloudBackupSettingActivity_AutoCloudBackup");
            activity.settings.setOpenBackups(checked);
            // The panel follows the value just saved, so after each toggle it is visible only
            // while the auto switch is checked.
            activity.setPanelVisible(checked);
            break;
        case R.id.backups_wifi_only_switch:
            AnalyticsHelper.logEvent(activity, "CloudBackupSettingActivity_BackupByWifi");
            activity.settings.setBackupsInWIFI(checked);
            break;
        }
    }
}

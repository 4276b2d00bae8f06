/*
 * Opens the backup settings pickers and the backup log. Each handled tap logs its own analytics
 * event first. The mode item calls showModeDialog, the frequency item calls showFrequencyDialog,
 * and the tip row starts the backup log screen. Other view ids match no case and are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.View.OnClickListener;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class SettingOtherBackupClickListener implements OnClickListener {

    private final SettingOtherBackupActivity activity;

    SettingOtherBackupClickListener(SettingOtherBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backups_mode_item:
            // 选择频率
            AnalyticsHelper.logEvent(activity, "CloudBackupSettingActivity_AutoCloudBackupTime");
            // The mode item opens the mode dialog, and the frequency item opens the frequency
            // dialog.
            activity.showModeDialog();
            break;
        case R.id.backups_frequency_item:
            // 选择备份方式
            AnalyticsHelper.logEvent(activity, "CloudBackupSettingActivity_AutoCloudBackupWay");
            activity.showFrequencyDialog();
            break;
        case R.id.backup_tip:
            // 备份日志
            AnalyticsHelper.logEvent(activity, "CloudBackupSettingActivity_BackupLog");
            // The log screen is started with no extras, and nothing on this screen changes.
            AppUtils.startActivity(activity, BackupLogActivity.class);
            break;
        }
    }
}

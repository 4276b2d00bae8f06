/*
 * Routes taps on the backup screen's rows to other screens. The backup and restore rows each log
 * an analytics event and open BackupDetailActivity for a result. They use the same request code,
 * 2201, and differ only in the INTENT_CODE_NAME extra: 2023 for backup, 2024 for restore. The log,
 * portrait and login rows start their activity without waiting for a result, and a view with any
 * other id is ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class BackupMainClickListener implements View.OnClickListener {

    final BackupMainActivity activity;

    BackupMainClickListener(BackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Since backup and restore both return under request code 2201, whatever handles the
        // result gets the same code for either flow.
        switch (v.getId()) {
            case R.id.backup_row:
                AnalyticsHelper.logEvent(activity.getBaseContext(), "BackupRecoverActivity_Backup");
                Intent backup = new Intent(activity,
                        BackupDetailActivity.class);
                backup.putExtra("INTENT_CODE_NAME", 2023);
                activity.startActivityForResult(backup, 2201);
                break;
            case R.id.restore_row:
                AnalyticsHelper.logEvent(activity.getBaseContext(), "BackupRecoverActivity_Recover");
                Intent recover = new Intent(activity,
                        BackupDetailActivity.class);
                recover.putExtra("INTENT_CODE_NAME", 2024);
                activity.startActivityForResult(recover, 2201);
                break;
            case R.id.log_row:
                AppUtils.startActivity(activity, BackupLogActivity.class);
                break;
            case R.id.backup_portrait_view:
                AppUtils.startActivity(activity,
                        SettingOtherBackupActivity.class);
                break;
            case R.id.login_text:
                AppUtils.startActivity(activity, LoginActivity.class);
                break;
        }
    }
}

/*
 * Closes the backup-time choice dialog. Confirm saves the index picked in the list as the backup
 * time and shows the picked text held in backupPath. Any other button resets the adapter's
 * highlight to the saved backup time.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class BackupTimeDialogListener implements OnClickListener {

	private final SettingOtherBackupActivity activity;
	/**
	 * This is the same adapter the item listener updates, so rollback and selection act on one
	 * list.
	 */
	private final MultiChoiceAdapter adapter;

	BackupTimeDialogListener(SettingOtherBackupActivity activity, MultiChoiceAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_POSITIVE == which) {
			// 保存新选择后的值
			activity.settings.setBackupsTime(activity.modeIndex);
			activity.modeText.setText(activity.backupPath);
		} else {
			// 回滚原始选择
			adapter.setSelectedIndex(activity.settings.getBackupsTime());
		}
		dialog.dismiss();
	}
}

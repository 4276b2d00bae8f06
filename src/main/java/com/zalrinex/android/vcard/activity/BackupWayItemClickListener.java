/*
 * Records a tap in the backup-way list. The adapter highlights the row, and the position and label
 * are kept in frequencyIndex and backupName. BackupWayDialogListener persists them only on
 * confirm.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class BackupWayItemClickListener implements OnItemClickListener {

	private final SettingOtherBackupActivity activity;
	private final MultiChoiceAdapter adapter;

	BackupWayItemClickListener(SettingOtherBackupActivity activity, MultiChoiceAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		adapter.setSelectedIndex(index);
		// 选择当前值
		activity.frequencyIndex = index;
		activity.backupName = adapter.getItemAt(index);
	}
}

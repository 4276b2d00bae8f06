/*
 * Handles the backup button on the backup detail screen. After a flicker animation it checks login
 * and then network state, and either failure ends with a toast. It then uses the profile's bind
 * mode to choose between a restore check, a backup check and a confirm dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.constant.ModeConstants;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;

class BackupClickListener implements View.OnClickListener {
	
	final BackupDetailActivity activity;
	
	protected BackupClickListener(BackupDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_backup:
				ImageLoader.startAnimation(activity.backupButton, R.anim.view_flicker);
				if (!AppSession.getInstance().isLoggedIn()) {// 未登录
					AppUtils.showShortResToast(R.string.toast_backup_detail);
					return;
				}
					
				if (!NetworkUtils.isConnected(activity)) {// 网络未连接
					AppUtils.showShortResToast(R.string.toast_network_not_connected);
					return;
				}
				// 检查模式
				final UserProfile profile = AppSession.getInstance().getUserProfile();
				final int mode = profile.getBindWay();
				// For MODE_B and MODE_D, the activity's mode chooses the action: 2024 runs the
				// restore check and any other value runs the backup check. Every other bind way
				// asks the user to confirm first.
				if (mode == ModeConstants.MODE_B || mode == ModeConstants.MODE_D) {
					if (activity.mode == 2024) {
						activity.checkRestoreData();
					} else {
						activity.checkBackupData();
					}
				} else {
					activity.showConfirmDialog();
				}
	
				break;
			default:
				break;
		}		
	}

}

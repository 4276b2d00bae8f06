/*
 * Handles the dialog shown when nearby-people permission is lacking. The positive button opens the
 * add-card screen, and any other button leaves the current screen.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;

/**
 * 附近的人权限不够提示框点击监听器
 */
class NearbyPermissionDialogListener implements DialogInterface.OnClickListener {

	final NewNearbyPeopleActivity activity;

	NearbyPermissionDialogListener(NewNearbyPeopleActivity activity) {
		this.activity = activity;
	}

	/**
	 * 选择对话框中的一个按钮的事件响应
	 * 
	 * @param dialog
	 *            对话框
	 * @param which
	 *            选中的按钮编号
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			AppUtils.startActivity(activity, AddVCardActivity.class, true);
			break;
		// The negative case falls through to default, so every button other than positive ends in
		// onBackPressed.
		case DialogInterface.BUTTON_NEGATIVE:
		default:
			activity.onBackPressed();
			break;
		}
		// The dialog is dismissed after the action in both branches.
		dialog.dismiss();
	}

}

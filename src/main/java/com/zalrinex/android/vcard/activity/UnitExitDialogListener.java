/*
 * Closes the dialog and, only for the positive button, opens the unit's member list.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

/**
 * 企业退出对话框事件监听器
 */
class UnitExitDialogListener implements DialogInterface.OnClickListener {

	final NewMyUnitActivity activity;

	UnitExitDialogListener(NewMyUnitActivity activity) {
		this.activity = activity;
	}

	/**
	 * 对话框选择项事件监听器
	 * 
	 * @param dialog
	 *            对话框
	 * @param which
	 *            按钮类型
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed before the switch, so the dialog closes for every button, including ones that
		// trigger nothing else.
		dialog.dismiss();
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.openMemberList();
			break;
		default:
			break;
		}
	}

}

/*
 * On the positive button, sends request 3048 for the member selected in the adapter; every button
 * closes the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

/**
 * 会员退出对话框的事件监听处理类
 */
class MemberExitDialogListener implements DialogInterface.OnClickListener {

	final NewMyUnitMemberActivity activity;

	MemberExitDialogListener(NewMyUnitMemberActivity activity) {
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
		if (which == DialogInterface.BUTTON_POSITIVE) {
			long accountId = activity.adapter.getSelectedItemId();
			// With an id of zero or less nothing is sent, and the dialog just closes.
			if (accountId > 0) {
				// Cleared first so the request carries only this one id.
				activity.selectedIds.clear();
				activity.selectedIds.add(accountId);
				activity.sendRequest(-1, 3048);
			}
		}
		dialog.dismiss();
	}

}

/*
 * Handles the confirm dialog for one member. The positive button sends a request for the selected
 * member, and the negative button clears the adapter's selection.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

/**
 * 会员对话框点击事件监听
 */
class MemberDialogListener implements DialogInterface.OnClickListener {

	final NewMyUnitMemberActivity activity;

	/**
	 * Decides what is sent on confirm: 0 with 3047 when true, 1 with 3046 when false.
	 */
	final boolean asAdmin;

	MemberDialogListener(NewMyUnitMemberActivity activity, boolean asAdmin) {
		this.activity = activity;
		this.asAdmin = asAdmin;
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
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// The list is cleared first so the request carries only the selected member.
			activity.selectedIds.clear();
			activity.selectedIds.add(activity.selectedMemberId);
			if (asAdmin) {
				activity.sendRequest(0, 3047);
			} else {
				activity.sendRequest(1, 3046);
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			activity.adapter.clearSelection();
			break;
		default:
			break;
		}
		// Runs after every button, so the dialog closes whichever button is pressed.
		dialog.dismiss();
	}

}

/*
 * When the positive button is pressed, saves whether the nearby-people prompt should appear again,
 * based on the check box.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.zalrinex.android.util.PreferenceStore;

/**
 * 附近人列表页面提示框的事件响应监听
 */
class NearbyPromptDialogListener implements DialogInterface.OnClickListener {

	final NewNearbyPeopleActivity activity;

	final CheckBox checkBox;

	NearbyPromptDialogListener(NewNearbyPeopleActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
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
		// Other buttons save nothing, so the preference keeps its earlier value.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The stored flag is the inverse of the box: checked saves false, unchecked saves
			// true.
			if (checkBox.isChecked()) {
				PreferenceStore.getInstance().putBoolean("KEY_IS_NEARBY_PERSON_PROMPT_SHOW", false);
			} else {
				PreferenceStore.getInstance().putBoolean("KEY_IS_NEARBY_PERSON_PROMPT_SHOW", true);
			}
		}
		dialog.dismiss();
	}

}

/*
 * When the group name dialog is confirmed, renames the selected group or adds a new one depending
 * on the activity's selectedIndex, or warns when the name is empty.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

class GroupRenameDialogListener implements DialogInterface.OnClickListener {

	final CardcaseGroupManageActivity activity;

	GroupRenameDialogListener(CardcaseGroupManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {
			final String groupName = activity.groupNameEdit.getText().toString();
			if(ValueUtils.isNotEmpty(groupName)) {
				// A non-negative selectedIndex renames that existing row. A negative one adds
				// groupName as a new group.
				if(activity.selectedIndex >= 0) {
					//rename
					if(!groupName.equals(activity.selectedGroup.getText())) {
						// Reached only when the name differs from selectedGroup's text. An
						// identical name renames nothing and leaves selectedGroup set.
						activity.groupAdapter.renameGroup(activity.selectedIndex, groupName);	
						activity.selectedGroup =null;
					}
				}else {
					//add
					activity.groupAdapter.addGroup(groupName);
				}
			}else {
				AppUtils.showShortResToast(R.string.cardcase_group_name_empty, new Object[] {});
			}
		}
		// The dialog closes for every button, also after the empty-name toast.
		dialog.dismiss();
	}
}

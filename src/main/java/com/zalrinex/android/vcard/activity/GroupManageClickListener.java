/*
 * Dispatches taps on the lock icon and the top right button of the group screen.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;

class GroupManageClickListener implements View.OnClickListener {

	final CardcaseGroupManageActivity activity;

	GroupManageClickListener(CardcaseGroupManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch(id) {
		case R.id.cardcase_group_lock_icon:{
			// The argument to showRenameDialog is the inverse of isLocked: false when locked, true
			// when unlocked.
			if(activity.isLocked) {
				activity.showRenameDialog(false);
			}else {
				activity.showRenameDialog(true);
			}
		}break;
		case R.id.base_top_right_button:{			
			activity.showGroupNameDialog(-1);
		}break;
		}
	}
}

/*
 * Dialog listener that deletes the head photo at a fixed position after a positive answer, queues
 * its string in pendingHeads, and updates the avatar when the first photo is removed.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

class UserEditDeleteListener implements DialogInterface.OnClickListener {
	final MyCardUserEditActivity activity;
	final int position;
	
	UserEditDeleteListener(MyCardUserEditActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// pendingHeads is created on first use and never holds the same string twice.
			if (ValueUtils.isNull(activity.pendingHeads)) {
				activity.pendingHeads = new ArrayList<String>();
			}
			
			String head = activity.headAdapter.getItemString(position);
			if (!activity.pendingHeads.contains(head)) {
				activity.pendingHeads.add(head);
			}
			// 移除不需要的头像
			activity.groups.remove(position);
			// groups loses an entry by index but the adapter by value, so both must hold this
			// photo at the same position.
			activity.headAdapter.removeItem(head);
			
			// Removing photo 0 makes the new first item the avatar, or shows the default image
			// when no photos remain.
			if (position == 0) {
				// 如果移除的是首项照片，则更新首项
				if (activity.groups.size() > 0) {
					activity.currentHeadUrl = activity.headAdapter.getItemString(0);
					ImageLoader.displayImage(activity.avatarView, 
							activity.currentHeadUrl);
				} else {
					activity.avatarView.setDefaultImageResId(2130838231);
				}
			}
		}
		dialog.dismiss();
	}

}

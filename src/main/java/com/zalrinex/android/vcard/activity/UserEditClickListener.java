/*
 * Click dispatcher for the user edit screen that sends each view id to a photo dialog, a date
 * picker, a dropdown, or the save and exit flows on the activity.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class UserEditClickListener implements View.OnClickListener {
	final MyCardUserEditActivity activity;
	
	UserEditClickListener(MyCardUserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_card_user_edit_head_file_iv:
			// Caps head photos at five. The add dialog opens only when groups exists and holds
			// fewer than five.
			if (ValueUtils.isNotNull(activity.groups) 
					&& activity.groups.size() < 5) {
				activity.showGroupDialog(true);
			}
			break;
		case R.id.my_card_user_edit_region_et:
			// The region field opens a date picker that starts at the card's birthday.
			activity.showDatePicker(activity.regionText, 
					activity.cardInfo.getBirthday());
			break;
		// Each dropdown gets a string array resource and the view it belongs to.
		case R.id.button_industry_block:
			// 设置行业
			activity.showDropdown(
					ImageLoader.getStringRes(activity.getBaseContext(), 
							2131427348), 
					activity.nativePlaceEdit);
			break;
		case R.id.my_card_user_edit_sex_et:
			// 设置性别
			activity.showDropdown(
					ImageLoader.getStringRes(activity.getBaseContext(), 
							2131427343), 
					activity.genderText);
			break;
		case R.id.my_card_user_edit_education_tv:
			// 最高学历
			activity.showDropdown(
					ImageLoader.getStringRes(activity.getBaseContext(), 
							2131427342), 
					activity.eduText);
			break;
		case R.id.button_bloodtype_block:
			// 血型
			activity.showDropdown(
					ImageLoader.getStringRes(activity.getBaseContext(), 
							2131427349), 
					activity.eduText);
			break;
		// When nameEditable is set, saving goes through showDiscardDialog first; otherwise the
		// head photos are uploaded at once.
		case R.id.title_btn_right:
			// 确认修改
			if (activity.nameEditable) {
				activity.showDiscardDialog();
			} else {
				activity.uploadAllHeads();
			}
			break;
		// Cancel shows the exit dialog instead of leaving directly.
		case R.id.title_btn_left:
			// 取消修改
			activity.showExitDialog();
			break;
		}
	}

}

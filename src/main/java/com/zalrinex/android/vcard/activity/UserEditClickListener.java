package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * Dispatches taps on the user edit screen by view id.
 */
class UserEditClickListener implements View.OnClickListener {
	final MyCardUserEditActivity activity;
	
	UserEditClickListener(MyCardUserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_add_photo:
			// Caps head photos at five. The add dialog opens only when headUrls exists and holds
			// fewer than five.
			if (ValueUtils.isNotNull(activity.headUrls) 
					&& activity.headUrls.size() < 5) {
				activity.showGroupDialog(true);
			}
			break;
		case R.id.button_share_block:
			// The share block opens the date picker, which writes into regionText.
			activity.showDatePicker(activity.regionText, 
					activity.cardInfo.getBirthday());
			break;
		case R.id.button_industry_block:
			// 设置行业
			activity.showTextPicker(
					ImageLoader.getStringRes(activity.getBaseContext(), 
							2131427348), 
					activity.industryText);
			break;
		case R.id.button_gender_block:
			// 设置性别
			activity.showTextPicker(
					ImageLoader.getStringRes(activity.getBaseContext(), 
							2131427343), 
					activity.genderText);
			break;
		case R.id.button_edu_block:
			// 最高学历
			activity.showTextPicker(
					ImageLoader.getStringRes(activity.getBaseContext(), 
							2131427342), 
					activity.eduText);
			break;
		case R.id.button_bloodtype_block:
			// 血型
			activity.showTextPicker(
					ImageLoader.getStringRes(activity.getBaseContext(), 
							2131427349), 
					activity.bloodTypeText);
			break;
		case R.id.action_confirm_submit:
			// 确认修改
			if (activity.hasChanges) {
				activity.showDiscardDialog();
			} else {
				activity.uploadAllHeads();
			}
			break;
		case R.id.action_confirm_cancel:
			// 取消修改
			activity.showExitDialog();
			break;
		}
	}

}

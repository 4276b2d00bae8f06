/*
 * Callback for the edit screen's dropdown: the chosen label is written into dropdownAnchor, and
 * the anchor's id decides any further update.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardSelectCallback;

class UserEditPickerListener implements CardSelectCallback {
	final MyCardUserEditActivity activity;
	
	UserEditPickerListener(MyCardUserEditActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onCardSelected(ActionItem item) {
		activity.dropdownAnchor.setText(item.getLabel());
		switch (activity.dropdownAnchor.getId()) {
		// For gender, the icon is also set from the item's id.
		case R.id.my_card_user_edit_sex_et:
			// 设置性别
			activity.genderIcon.setImageResource(
					ImageLoader.getIconResId(
							item.getItemId()));
			break;
		// For industry, the label is also copied into nativePlaceEdit; other anchors get only the
		// label.
		case R.id.button_industry_block:
			// 设置行业
			ImageLoader.setText(activity.nativePlaceEdit, 
					item.getLabel());
			break;
		}
	}

}

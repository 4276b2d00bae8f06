package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class BasicMsgClickListener implements View.OnClickListener {
	final NewBasicMsageActivity activity;

	BasicMsgClickListener(NewBasicMsageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		// Three different views open the address dialog: the address, city and province values.
		if (id == R.id.card_info_email_value) {
			activity.showIndustryDialog();
		} else if (id == R.id.card_info_addr_value || id == R.id.card_info_city_value
				|| id == R.id.card_info_province_value) {
			activity.showBirthDialog();
		} else if (id == R.id.card_info_industry_value) {
			// The picked label is written to positionText from contact_types and to addressText
			// from interests.
			activity.showCityDialog(ImageLoader.getStringArrayList(activity.getBaseContext(),
					R.array.contact_types), activity.positionText);
		} else if (id == R.id.card_info_gender_value) {
			activity.showListDialog(ImageLoader.getStringArrayList(activity.getBaseContext(),
					R.array.interests), activity.addressText);
		} else if (id == R.id.card_info_save) {
			// Any other view id is ignored.
			activity.checkAndSubmit();
		}

	}
}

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
		// The gender and industry rows open their pickers; address and email are typed.
		if (id == R.id.card_info_gender_value) {
			activity.showIndustryDialog();
		} else if (id == R.id.card_info_industry_value) {
			// The picked label is written to positionText from contact_types.
			activity.showCityDialog(ImageLoader.getStringArrayList(activity.getBaseContext(),
					R.array.contact_types), activity.positionText);
		} else if (id == R.id.card_info_save) {
			// Any other view id is ignored.
			activity.checkAndSubmit();
		}

	}
}

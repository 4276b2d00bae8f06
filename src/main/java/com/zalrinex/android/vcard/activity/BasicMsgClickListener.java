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
		// Three different views open the birthday dialog, so the arrow, the text and the whole row
		// all react to a tap.
		if (id == R.id.relat_gender_arrow) {
			activity.showIndustryDialog();
		} else if (id == R.id.relat_birthday_arrow || id == R.id.relat_birthday_text
				|| id == R.id.lilayout_birthday) {
			activity.showBirthDialog();
		} else if (id == R.id.relat_postion_arrow) {
			// The picked label is written to positionText from contact_types and to addressText
			// from interests.
			activity.showCityDialog(ImageLoader.getStringArrayList(activity.getBaseContext(),
					R.array.contact_types), activity.positionText);
		} else if (id == R.id.relat_department_arrow) {
			activity.showListDialog(ImageLoader.getStringArrayList(activity.getBaseContext(),
					R.array.interests), activity.addressText);
		} else if (id == R.id.btn_save) {
			// Any other view id is ignored.
			activity.checkAndSubmit();
		}

	}
}

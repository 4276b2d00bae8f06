package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.R;

class FieldTypeItemClickListener implements AdapterView.OnItemClickListener {

	final CardcaseLocalAddCardActivity activity;

	FieldTypeItemClickListener(CardcaseLocalAddCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Positions 0–5 map to phone, name, company, title, email and web, each with its own
		// optionAdded flag. The position is passed on. Other positions do nothing.
		switch(position) {
		case 0:{
			activity.addOption("", R.string.card_tel_single, R.string.card_phone, position, activity.optionAdded0);
		}break;
		case 1:{
			activity.addOption("", R.string.card_n, R.string.card_name, position, activity.optionAdded1);
		}break;
		case 2:{
			activity.addOption("", R.string.card_org, R.string.card_company, position, activity.optionAdded2);
		}break;
		case 3:{
			activity.addOption("", R.string.card_title, R.string.card_title_label, position, activity.optionAdded3);
		}break;
		case 4:{
			activity.addOption("", R.string.card_email_single, R.string.card_email, position, activity.optionAdded4);
		}break;
		case 5:{
			activity.addOption("", R.string.card_url, R.string.card_web, position, activity.optionAdded5);
		}break;
		}
	}
	
}

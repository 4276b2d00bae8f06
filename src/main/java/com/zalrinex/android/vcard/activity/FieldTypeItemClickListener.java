/*
 * Adds a new empty detail row for the field type picked from a list, choosing the label strings
 * and the target container by list position.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.R;

class FieldTypeItemClickListener implements AdapterView.OnItemClickListener {

	final CardcaseLocalAddCardActivity activity;

	FieldTypeItemClickListener(CardcaseLocalAddCardActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only position selects the case. The row id from the adapter is ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Positions 0–5 map to phone, name, company, title, email and web, each into its own
		// container. The position is passed on. Other positions do nothing.
		switch(position) {
		case 0:{
			// Each case passes an empty value, the field's two string ids, the list position and
			// one of the activity's containers. The position goes through unchanged, so
			// addDetailItem receives a value from 0 to 5.
			activity.addDetailItem("", R.string.card_tel_single, R.string.card_phone, position, activity.qqContainer);
		}break;
		case 1:{
			activity.addDetailItem("", R.string.card_n, R.string.card_name, position, activity.sinaContainer);
		}break;
		case 2:{
			activity.addDetailItem("", R.string.card_org, R.string.card_company, position, activity.txContainer);
		}break;
		case 3:{
			activity.addDetailItem("", R.string.card_title, R.string.card_title_label, position, activity.weixinContainer);
		}break;
		case 4:{
			activity.addDetailItem("", R.string.card_email_single, R.string.card_email, position, activity.msnContainer);
		}break;
		case 5:{
			activity.addDetailItem("", R.string.card_url, R.string.card_web, position, activity.postcodeContainer);
		}break;
		}
	}
	
}

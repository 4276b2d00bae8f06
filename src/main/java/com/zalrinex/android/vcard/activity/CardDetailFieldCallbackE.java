/*
 * Item callback that dismisses the activity's categoryDialog and then puts the picked item's label
 * into the TextView given at construction. It matches the D callback except for the dialog it
 * closes.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.TextView;

import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardItemSelectListener;

class CardDetailFieldCallbackE implements CardItemSelectListener {
	
	final NewCardDetailUserEditActivity activity;
	final TextView view;
	
	CardDetailFieldCallbackE(NewCardDetailUserEditActivity activity, TextView view){
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onCardItemSelected(ActionItem item) {
		activity.categoryDialog.dismiss();
		view.setText(item.getLabel());			
	}
}

/*
 * Item callback that dismisses the activity's typeDialog and then copies the picked item's label
 * into the TextView passed in, so one dialog can fill whichever field opened it.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.TextView;

import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardItemSelectListener;

class CardDetailFieldCallbackD implements CardItemSelectListener {
	
	final NewCardDetailUserEditActivity activity;
	final TextView view;
	
	CardDetailFieldCallbackD(NewCardDetailUserEditActivity activity, TextView view){
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onCardItemSelected(ActionItem item) {
		activity.typeDialog.dismiss();
		view.setText(item.getLabel());			
	}
}

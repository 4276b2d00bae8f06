/*
 * When an item is selected, closes the activity's genderDialog and writes the item's label into
 * the TextView given at construction, so one class can fill any target field.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.TextView;

import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardItemSelectListener;

class BasicMsgFirstResultCallback implements CardItemSelectListener {
	final NewBasicMsageActivity activity;
	final TextView view;

	BasicMsgFirstResultCallback(NewBasicMsageActivity activity, TextView view){
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onCardItemSelected(ActionItem item) {
		activity.genderDialog.dismiss();
		view.setText(item.getLabel());
	}
	
}

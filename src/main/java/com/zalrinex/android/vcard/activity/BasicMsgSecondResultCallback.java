/*
 * Writes a selected item's label into the TextView given at construction and then closes the
 * activity's areaDialog. It matches the first callback except for the dialog it closes and the
 * order of the two steps.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.TextView;

import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardItemSelectListener;

class BasicMsgSecondResultCallback implements CardItemSelectListener {
	final NewBasicMsageActivity activity;
	final TextView view;

	BasicMsgSecondResultCallback(NewBasicMsageActivity activity, TextView view){
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onCardItemSelected(ActionItem item) {
		view.setText(item.getLabel());
		activity.areaDialog.dismiss();
	}
}

/*
 * Removes its own field row from the activity's otherContainer when tapped, which frees a slot
 * under the four-child limit checked in LocalAddCardClickListener.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;

class RemoveFieldClickListener implements View.OnClickListener {

	final CardcaseLocalAddCardActivity activity;
	final NewCardInfomationEditItemView field;

	RemoveFieldClickListener(CardcaseLocalAddCardActivity activity, NewCardInfomationEditItemView child) {
		this.activity = activity;
		this.field = child;
	}

	@Override
	public void onClick(View v) {
		activity.otherContainer.removeView(field);
	}
	
}

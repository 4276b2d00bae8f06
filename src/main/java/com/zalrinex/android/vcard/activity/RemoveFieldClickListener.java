package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.widget.CardDetailItemView;

class RemoveFieldClickListener implements View.OnClickListener {

	final CardcaseLocalAddCardActivity activity;
	final CardDetailItemView field;

	RemoveFieldClickListener(CardcaseLocalAddCardActivity activity, CardDetailItemView child) {
		this.activity = activity;
		this.field = child;
	}

	@Override
	public void onClick(View v) {
		// Removes the row captured at construction. The clicked view is ignored.
		activity.detailContainer.removeView(field);
	}
	
}

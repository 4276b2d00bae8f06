package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.widget.CardDetailItemView;

class RemoveItemClickListener implements View.OnClickListener {

	final CardcaseLocalAddCardActivity activity;
	final CardDetailItemView field;
	final int itemId;

	RemoveItemClickListener(CardcaseLocalAddCardActivity activity, CardDetailItemView field, int itemId) {
		this.activity = activity;
		this.field = field;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View v) {
		activity.itemContainer.removeView(field);
		if(activity.removedIds.contains(itemId)) {
			// The Integer cast selects remove(Object). remove(int) would treat itemId as an index.
			activity.removedIds.remove((Integer)itemId);
		}
	}
}

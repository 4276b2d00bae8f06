/*
 * Removes a detail row from the activity's currentContainer and drops that row's item id from
 * fieldTypeIds.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;

class RemoveItemClickListener implements View.OnClickListener {

	final CardcaseLocalAddCardActivity activity;
	final NewCardInfomationEditItemView field;
	final int itemId;

	RemoveItemClickListener(CardcaseLocalAddCardActivity activity, NewCardInfomationEditItemView field, int itemId) {
		this.activity = activity;
		this.field = field;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View v) {
		activity.currentContainer.removeView(field);
		if(activity.fieldTypeIds.contains(itemId)) {
			// The Integer cast makes remove take the id as an object value rather than as an int
			// index.
			activity.fieldTypeIds.remove((Integer)itemId);
		}
	}
}

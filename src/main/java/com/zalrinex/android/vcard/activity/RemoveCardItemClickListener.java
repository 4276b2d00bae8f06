/*
 * Delete handler for one added social-account row. It removes the row view from the activity's
 * lastAddedContainer and drops the row's position from itemIds.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;

class RemoveCardItemClickListener implements View.OnClickListener {

	final MyCardDetailEditActivity activity;
	final NewCardInfomationEditItemView view;
	final int position;

	RemoveCardItemClickListener(MyCardDetailEditActivity activity,
			NewCardInfomationEditItemView view, int position) {
		this.activity = activity;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.lastAddedContainer.removeView(view);
		if (activity.itemIds.contains(position)) {
			// Boxing with Integer.valueOf makes remove delete that value, not the element at that
			// index.
			activity.itemIds.remove(Integer.valueOf(position));
		}
	}
}

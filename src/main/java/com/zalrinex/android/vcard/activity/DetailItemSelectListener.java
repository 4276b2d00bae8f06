/*
 * Callback for a pick in the card-type dropdown. It stores the item's id on the edited card as its
 * business value and shows the item's label in the type text, so both stay in step.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardSelectCallback;

class DetailItemSelectListener implements CardSelectCallback {

	final MyCardDetailEditActivity activity;
	
	DetailItemSelectListener(MyCardDetailEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCardSelected(ActionItem item) {
		activity.card.setBusiness(item.getItemId());
		activity.typeText.setText(item.getLabel());
	}

}

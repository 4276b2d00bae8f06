package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardSelectCallback;

class CompanyPickListener implements CardSelectCallback {

	final CardcaseLocalAddCardActivity activity;

	CompanyPickListener(CardcaseLocalAddCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCardSelected(ActionItem item) {
		// The item id becomes the card type. The label shows the item's text.
		activity.cardTypeLabel.setText(item.getLabel());
		activity.cardType = item.getItemId();
		
	}
}

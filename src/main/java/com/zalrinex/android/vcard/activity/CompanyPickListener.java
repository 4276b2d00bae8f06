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
		// The item id goes to both the type manager and selectedTypeId. The label shows the item's
		// text.
		activity.cardTypeManager.setSelectedType(item.getItemId());
		activity.typeLabel.setText(item.getLabel());
		activity.selectedTypeId = item.getItemId();
		
	}
}

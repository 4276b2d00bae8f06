package com.zalrinex.android.vcard.widget;

import com.zalrinex.android.vcard.model.ActionItem;

/**
 * Callback when select an action item
 */
public interface CardSelectCallback {
	/**
	 * This receives the adapter item at the clicked position.
	 */
	public void onCardSelected(ActionItem item);
}

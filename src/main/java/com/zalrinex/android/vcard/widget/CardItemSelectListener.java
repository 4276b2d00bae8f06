package com.zalrinex.android.vcard.widget;

import com.zalrinex.android.vcard.model.ActionItem;

/**
 * Callback when text item selected
 */
public interface CardItemSelectListener {
	/**
	 * This receives the ActionItem at the clicked position.
	 */
	public void onCardItemSelected(ActionItem item);
}

package com.zalrinex.android.vcard.widget;

import com.zalrinex.android.vcard.adapter.CardImageAdapter;

/**
 * Callbacks for clicks and long clicks on template class items
 */
public interface CardTemplateClassItemActionListener {
	
	/**
	 * position is the list index, and codes is the list's adapter.
	 */
	public void onItemAction(int position, CardImageAdapter codes);
	public void onItemLongAction(int position, CardImageAdapter codes);
}

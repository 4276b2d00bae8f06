package com.zalrinex.android.vcard.widget;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.ValueUtils;

/**
 * Forwards item long clicks of the template class list to its action listener
 */
class CardTemplateClassItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CardTemplateClassItemListView view;

	/**
	 * The constructor of the listener
	 */
	CardTemplateClassItemLongClickListener(CardTemplateClassItemListView view) {
		this.view = view;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View arg1, int pos, long id) {
		if (ValueUtils.isNotNull(this.view.itemActionListener)) {
			this.view.itemActionListener.onItemLongAction(pos, this.view.adapter);
		}
		// This returns true even without a listener, so the long click is always consumed and no
		// item click follows it.
		return true;
	}
}

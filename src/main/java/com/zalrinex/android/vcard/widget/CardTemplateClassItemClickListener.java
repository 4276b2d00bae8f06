package com.zalrinex.android.vcard.widget;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.ValueUtils;

/**
 * Forwards item clicks of the template class list to its action listener
 */
class CardTemplateClassItemClickListener implements AdapterView.OnItemClickListener {
	
	final CardTemplateClassItemListView view;

	/**
	 * The constructor of the listener
	 */
	CardTemplateClassItemClickListener(CardTemplateClassItemListView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
		// Clicks are dropped while no action listener is set. Otherwise the position is passed on
		// together with the view's adapter.
		if (ValueUtils.isNotNull(this.view.itemActionListener)) {
			this.view.itemActionListener.onItemAction(pos, this.view.adapter);
		}
	}
}

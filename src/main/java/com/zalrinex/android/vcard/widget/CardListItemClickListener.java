package com.zalrinex.android.vcard.widget;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.model.ActionItem;

import java.util.ArrayList;

/**
 * Reports the clicked item of a card list to the callback
 */
class CardListItemClickListener implements AdapterView.OnItemClickListener {
	
	final CardItemSelectListener callback;
	final ArrayList list;
	final CardListViewFactory factory;

	/**
	 * The constructor of the listener
	 */
	CardListItemClickListener(CardListViewFactory factory, CardItemSelectListener callback, ArrayList list) {
		this.factory = factory;
		this.callback = callback;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> item, View arg1, int pos, long id) {
		// pos indexes the list given to the adapter. The list is raw, so the cast to ActionItem is
		// unchecked.
		ActionItem card = (ActionItem)this.list.get(pos);
		// The callback is not null-checked, so it must be non-null.
		this.callback.onCardItemSelected(card);
	}
}

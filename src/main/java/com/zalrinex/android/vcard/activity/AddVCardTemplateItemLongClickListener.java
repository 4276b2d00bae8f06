/*
 * Handles a long press on a template grid cell by looking up the entry at that position; the
 * dialog opens only for a selected template.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.model2.CardTemplate;

class AddVCardTemplateItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final AddVCardTemplateActivity activity;

	AddVCardTemplateItemLongClickListener(AddVCardTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		CardTemplate card = activity.gridAdapter.getEntry(position);
		if (card.isSelected()) {
			activity.showDialog(card);
		}
		
		// Returning true consumes the long press for every cell, selected or not.
		return true;
	}
}

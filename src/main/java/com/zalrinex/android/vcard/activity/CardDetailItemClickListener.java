/*
 * Handles taps in the group grid. A position other than groupNames.size() stores that group's name
 * in lastSelectedGroup and shows it, while the position equal to the size opens the group picker.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

@SuppressWarnings("all")
class CardDetailItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewCardDetailUserEditActivity activity;

	CardDetailItemClickListener(NewCardDetailUserEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The grid has one cell past the names, so with 3 names, positions 0 to 2 select groups
		// and position 3 opens the picker.
		if (position != activity.groupNames.size()) {
			activity.lastSelectedGroup = activity.gridAdapter.getItemString(position);
			activity.showHeadImage(activity.lastSelectedGroup);
		} else {
			activity.showGroupPicker(false);
		}
	}
}

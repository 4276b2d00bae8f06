/*
 * Caches the title view of one SelectableListAdapter row for view recycling.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

class SelectableItemViewHolder {
	TextView title;
	
	final SelectableListAdapter owner;
	SelectableItemViewHolder(SelectableListAdapter owner) {
		this.owner = owner;
	}
}

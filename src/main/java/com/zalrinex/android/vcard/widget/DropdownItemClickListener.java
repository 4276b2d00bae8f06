package com.zalrinex.android.vcard.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the clicked item of the dropdown and reports it
 */
class DropdownItemClickListener implements AdapterView.OnItemClickListener {
	
	final DropdownboxPop dropdown;

	/**
	 * The constructor of the listener
	 */
	DropdownItemClickListener(DropdownboxPop dropdown) {
		this.dropdown = dropdown;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View anchor, int pos, long id) {
		// The item is marked as selected before it is reported. The popup closes afterwards, but
		// only when dismissOnSelect is set.
		this.dropdown.adapter.setSelectedIndex(pos);
		this.dropdown.selectCallback.onCardSelected(this.dropdown.adapter.getItemAt(pos));
		if (this.dropdown.dismissOnSelect) {
			this.dropdown.dismiss();
		}
	}
}

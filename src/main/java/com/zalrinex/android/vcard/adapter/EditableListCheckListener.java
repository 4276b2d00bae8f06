package com.zalrinex.android.vcard.adapter;

import android.widget.CompoundButton;

class EditableListCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final EditableListAdapter owner;
	
	final int position;
	
	/**
	 * @param position
	 */
	EditableListCheckListener(EditableListAdapter owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Forwards every change, including those from setChecked during binding, with the position
		// captured at bind time.
		this.owner.toggleChecked(position, isChecked);
	}
}

/*
 * Forwards a click to the owner's listener with the position fixed at creation, so each row needs
 * its own instance.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final EditableListAdapter owner;
	final int position;
	
	PositionClickListener(EditableListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.owner.listener.onPositionSelected(position);
	}

}

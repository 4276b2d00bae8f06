package com.zalrinex.android.vcard.adapter;

import android.view.View;

import com.zalrinex.android.vcard.model.ContactInfo;

/**
 * Sends an SMS invite to the tapped phone book contact through the host, using the position fixed
 * at creation.
 */
class RemoveClickListener implements View.OnClickListener {
	final ListActionHost owner;
	final int position;
	
	RemoveClickListener(ListActionHost owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The item at this position must be a ContactInfo, or the cast throws.
		owner.host.onSmsInvite(owner.items.get(position));
	}

}

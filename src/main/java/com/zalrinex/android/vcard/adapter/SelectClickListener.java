package com.zalrinex.android.vcard.adapter;

import android.view.View;

import com.zalrinex.android.vcard.model.ContactInfo;

/**
 * Sends an in-app invite to the tapped vCard user through the host, using the position fixed at
 * creation.
 */
class SelectClickListener implements View.OnClickListener {
    final ListActionHost owner;
	final int position;
	
	SelectClickListener(ListActionHost owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The item at this position must be a ContactInfo, or the cast throws.
		owner.host.onVcardInvite(owner.items.get(position));
	}

}

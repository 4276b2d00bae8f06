/*
 * On the positive button it removes the shown card from the CardCache singleton by vcardNumber. It
 * then raises the KEY_IS_CONTACT_HAS_REFRESH preference flag, sets cardStatusCode to 2 and
 * refreshes the action state.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.vcard.contacts.CardCache;

class CardDetailContactDeleteListener implements DialogInterface.OnClickListener {
	
	final NewCardDetailUserActivity activity;
	
	CardDetailContactDeleteListener(NewCardDetailUserActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			CardCache.getInstance().removeCard(activity.vcardNumber);
			PreferenceStore.getInstance().putBoolean("KEY_IS_CONTACT_HAS_REFRESH", true);
			// The status is set before updateActionState, so the refresh works from the new value.
			activity.cardStatusCode = 2;
			activity.updateActionState();
		}
		dialog.dismiss();
	}
}

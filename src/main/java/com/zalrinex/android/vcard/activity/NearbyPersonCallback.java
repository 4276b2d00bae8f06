/*
 * Handles the two swap actions on a nearby person row. One opens a chat with that person's
 * account. The other sends a swap request, records it in preferences and refreshes the list.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.SwapActionListener;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.model2.NearbyPerson;

class NearbyPersonCallback implements SwapActionListener {

	final CardcaseNearbyPersonActivity activity;

	NearbyPersonCallback(CardcaseNearbyPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelSwap(int position) {
		final NearbyPerson person = activity.adapter.getCard(position);
		final Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_ACCOUNT_ID", person.getAccountId());
		// 0L makes the tag id extra a long rather than an int.
		intent.putExtra("INTENT_KEY_MESSAGE_TAG_ID", 0L);
		AppUtils.startActivity(activity, MessageChatActivity.class, intent);
	}

	@Override
	public void onRequestSwap(int position) {
		final NearbyPerson person = activity.adapter.getCard(position);
    	// The request goes to the person's account id, with the swap text string resource.
    	CardManager.getInstance().sendRequest(person.getAccountId(), R.string.card_swap_text);
		AppUtils.showShortResToast(R.string.card_swap_request_sent, new Object[] {});

		//update sent state
		PreferenceStore.getInstance().putBoolean("KEY_IS_VCARD_SEND_SWAP_REQUEST" + person.getCardId() + AppSession.getSession().getUserId(), true);
		// The flag stored just before uses a key of the prefix, then the card id, then the user
		// id, so card 12 with user 3 ends in "123". The list is redrawn after the flag is written.
		activity.adapter.notifyDataSetChanged();
	}	
}

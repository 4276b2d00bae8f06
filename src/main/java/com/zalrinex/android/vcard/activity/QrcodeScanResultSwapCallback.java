/*
 * Fills the swap screen once the callback finishes. With source code 101 the whole contact is
 * taken from the intent and shown; otherwise the card is loaded by its id.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.model.UserCard;

class QrcodeScanResultSwapCallback implements Callback {

	final QrcodeScanResultSwapActivity activity;
	
	QrcodeScanResultSwapCallback(QrcodeScanResultSwapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		if (activity.sourceCode == 101) {
			activity.contact = (UserCard) activity.getIntent().getSerializableExtra("INTENT_KEY_CONTACT_ENTITY");
			activity.fillCardData();
		} else {
			final long vcardId = activity.getIntent().getLongExtra("INTENT_KEY_VCARD_ID", 0L);
			// A missing extra defaults to 0, so no load starts without a positive id.
			if (vcardId > 0L) CardManager.getInstance().loadCardDetail(vcardId, activity);
		}
	}

	@Override
	public void onTick() {
	}

}

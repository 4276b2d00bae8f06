/*
 * Click listener for the radar detail popup, where the action code fixed at creation picks the
 * outcome and the popup is closed afterwards.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.model2.FriendInfo;

class RadarSearchDialogListener implements View.OnClickListener {
	final MyCardRadarSearchActivity activity;
	final int action;
	final long accountId;
	final FriendInfo contact;
	
	RadarSearchDialogListener(MyCardRadarSearchActivity activity, int action, 
			long accountId, FriendInfo contact) {
		this.activity = activity;
		this.action = action;
		this.accountId = accountId;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// Action 0 updates the card state, shows a toast, and marks the contact with state 2 if
		// both its ids are present.
		if (action == 0) {
			// 暂不操作
			CardManager.getInstance().updateCardState(
					accountId, 2131166432);
			AppUtils.showShortResToast(2131165867);
			
			if (ValueUtils.isNotNull(contact.getAccountId()) 
					&& ValueUtils.isNotNull(contact.getCardId())) {
				activity.updateUserState(
						contact.getAccountId(), contact.getCardId(), 2);
			}
		} else if (action == -1) {
			// 加个名片
			activity.exchangeCard(contact, activity.getString(
					2131166432));
			// Action -1 starts a card exchange, then marks the contact with state 1 if both ids
			// are present.
			if (ValueUtils.isNotNull(contact.getAccountId()) 
					&& ValueUtils.isNotNull(contact.getCardId())) {
				activity.updateUserState(
						contact.getAccountId(), contact.getCardId(), 1);
			}
		}
		// Runs for every action code, so other values only close the popup.
		activity.detailPopup.dismiss();
	}
}

/*
 * Answers the delete-card confirmation dialog. On the positive button it finds the edited card by
 * id in the session's card list and removes it from that list. It then asks the card manager to
 * delete it, updates the saved selection, drops the card's stored config and starts the card
 * screen.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;

import java.util.ArrayList;

class DeleteCardConfirmListener implements DialogInterface.OnClickListener {

	final MyCardDetailEditActivity activity;

	DeleteCardConfirmListener(MyCardDetailEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			long deleteID = activity.card.getCardId();
			AppSession appSession = AppSession.getInstance();
			CardListResult cardList = appSession.getCardListResult();
			if (ValueUtils.isNotNull(cardList)) {
				ArrayList<BusinessCard> list = cardList.getCardList();
				if (ValueUtils.isNotNull(list)) {
					// The count is read before the removal. The method returns on the first id
					// match, so the loop never reads past the shortened list.
					int count = list.size();
					for (int i = 0; i < count; i++) {
						BusinessCard temp = list.get(i);
						if (temp.getCardId().longValue() == deleteID) {
							list.remove(temp);
							CardManager.getInstance().deleteCard(
									deleteID);
							// In the other branch, the selection moves to the removed card's old
							// slot i, which now holds the card that followed it.
							if (count < AppSession.getInstance().getSelectedIndex()) {
								appSession.setSelectedIndex(
										list.size() - 1);
							} else {
								appSession.setSelectedIndex(i);
							}
							appSession.removeCardConfig(deleteID);
							AppUtils.startActivity(activity, MyCardActivity.class);
							return;
						}
					}
				}
			}
		}
		// Reached on the negative button, or when no card matches the id; the success path returns
		// before this line.
		dialog.dismiss();
	}

}

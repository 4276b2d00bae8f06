/*
 * When loading finishes, fills the recommend adapter from the session's recommend result and puts
 * a count of 0 in countMap for each card id. requestRecommend is then called whether or not a
 * result was present.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model2.CardListResult;

import java.util.ArrayList;

class RecommendLoadCallback implements Callback {
	final MyInfoRecommendActivity activity;

	RecommendLoadCallback(MyInfoRecommendActivity activity){
		this.activity = activity;
	}
	@Override
	public void onStart() {
	}
	
	@Override
	public void onFinish() {
		CardListResult result = AppSession.getInstance().getRecommendResult();
		if (ValueUtils.isNotNull(result)) {
			ArrayList<BusinessCard> list = result.getCardList();
			activity.adapter.setGroups(list);
			// size is read once before the loop, so the list must not change while countMap is
			// being filled.
			int size = list.size();
			for (int i = 0; i < size; i++) {
				long cardId = list.get(i).getCardId();
				activity.countMap.put(cardId, 0);
			}
		}
		activity.requestRecommend();
	}

	@Override
	public void onTick() {
	}
}

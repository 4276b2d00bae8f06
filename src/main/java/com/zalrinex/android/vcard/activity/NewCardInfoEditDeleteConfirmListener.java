/*
 * After the user confirms, removes the card from the cached card list and from the card manager.
 * It then adjusts the current card index, clears that card's cache and opens MyCardActivity.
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

/**
 *
 * Listener which handle the deletion for editting the business card.
 */
class NewCardInfoEditDeleteConfirmListener implements
        DialogInterface.OnClickListener {
    final NewCardInfomationEditActivity activity;

    NewCardInfoEditDeleteConfirmListener(NewCardInfomationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) { // confirm the
            // deletion.
            long id = activity.cardInfo.getCardId();
            CardListResult cache = AppSession.getInstance().getCardListResult();
            if (ValueUtils.isNotNull(cache)) {
                ArrayList<BusinessCard> cards = cache.getCardList();
                if (ValueUtils.isNotNull(cards)) {
                    int num = cards.size();

                    for (int i = 0; i < num; i++) {
                        BusinessCard tmpCard = cards.get(i);
                        // num is the size before removal. If the current index is above num, the
                        // index becomes the new last position: 3 cards with index 5 gives 1.
                        // Otherwise it becomes i, the removed card's old position. The return
                        // leaves the loop right after removal, so the stale num never bounds the
                        // shrunken list.
                        if (tmpCard.getCardId() == id) {
                            cards.remove(tmpCard); // remove item from
                            // the cache.

                            CardManager.getInstance().deleteCard(id);

                            // update the current card index
                            if (num < AppSession.getInstance().getCurrentCardIndex())
                                AppSession.getInstance().setCurrentCardIndex(cards.size() - 1);
                            else
                                AppSession.getInstance().setCurrentCardIndex(i);

                            AppSession.getInstance().clearCardCache(id);
                            AppUtils.startActivity(activity, MyCardActivity.class);
                            return;
                        }
                    }
                }
            }
        }
        // Reached for the negative button, a null cache or list, or an id not in the list. The
        // success path returns before this line.
        dialog.dismiss();
    }
}

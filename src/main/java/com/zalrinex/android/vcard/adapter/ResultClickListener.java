/*
 * Handles a tap on a search result's action label: if the adapter has a listener, it sets the
 * row's attention status, reports the card number and position, and then redraws the list. When no
 * listener is set, the tap has no effect.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.NearbyPerson;

/**
 * Handler to user click activities
 *
 */
class ResultClickListener implements View.OnClickListener {
    final FilterableCardAdapter adapter;
    final int type;
    final int position;
    final NearbyPerson card;

    ResultClickListener(FilterableCardAdapter adapter, int type, int position, NearbyPerson card) {
        this.adapter = adapter;
        this.type = type;
        this.position = position;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (ValueUtils.isNotNull(adapter.listener)) {
            // The type is the status the row had when it was bound: 3 becomes 2, and 0 becomes 1.
            int status = 1;
            if (type == 3) {
                status = 2;
            }
            adapter.getCard(position).setAttentionStatus(status);
            adapter.listener.onItemAction(card.getVcardNumber(), position);
            adapter.notifyDataSetChanged();
        }
    }
}

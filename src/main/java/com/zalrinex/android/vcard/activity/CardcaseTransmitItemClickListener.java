/*
 * Tapping a card row in CardcaseTransmitActivity flips that row's selection in cardAdapter, using
 * the tapped position as the index.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class CardcaseTransmitItemClickListener implements AdapterView.OnItemClickListener {

    final CardcaseTransmitActivity activity;

    CardcaseTransmitItemClickListener(CardcaseTransmitActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.cardAdapter.toggleSelection(position);
    }
}

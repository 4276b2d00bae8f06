/*
 * Holds the views of one card row in CardListAdapter and is stored as the row's tag, so a recycled
 * row skips the findViewById lookups.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CardItemViewHolder {

    final CardListAdapter owner;

    public RelativeLayout container;

    public TextView nameText;
    public TextView countText;

    public ImageView lockIcon;

    CardItemViewHolder(CardListAdapter context) {
        this.owner = context;
    }
}

package com.zalrinex.android.vcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one row of the my-card popup list, found once and kept as the row's tag.
 */
class CardListHolder2 {
    TextView titleView;
    TextView countView;
    ImageView checkedView;
}

/*
 * Plain holder for one card row's image, text and layout views, tied to the activity at
 * construction. Every view field stays null until the code that builds the row assigns it.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CardcaseViewHolder {

    final CardcaseActivity activity;

    ImageView avatar;
    TextView nameText;
    TextView companyText;
    TextView titleText;
    View divider;
    RelativeLayout container;

    CardcaseViewHolder(CardcaseActivity activity) {
        this.activity = activity;
    }
}

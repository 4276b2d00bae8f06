/*
 * Caches the views of one child row of GroupedCardAdapter; getChildView builds a new holder on
 * every call and stores it as the row's tag.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * Holder for child row view
 */
class ChildRowHolder {
    TextView titleView;
    TextView detailView;
    TextView subtitleView;
    AsyncImageView photoView;
    final GroupedCardAdapter adapter;

    ChildRowHolder(GroupedCardAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Caches the views of one search result row, so FilterableCardAdapter.getView looks them up once
 * per inflated row and then reuses them through the view's tag.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * Holder for filterable adapter view
 */
class FilterableRowHolder {
    TextView nameView;
    TextView subtitleView;
    TextView infoView;
    TextView actionLabel;
    TextView distanceView;
    AsyncImageView photoView;
    ImageView badgeIcon;
    ImageView statusIcon;
    ImageView typeIcon;

    final FilterableCardAdapter adapter;

    FilterableRowHolder(FilterableCardAdapter adapter) {
        this.adapter = adapter;
    }
}

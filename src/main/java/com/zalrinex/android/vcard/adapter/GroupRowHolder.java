/*
 * Caches the views of one group row; GroupedCardAdapter.getGroupView creates it once per inflated
 * row and reuses it through the tag.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * Holder for group row view
 */
class GroupRowHolder {
    ImageView expandIcon;
    AsyncImageView photoView;
    TextView headerView;
    final GroupedCardAdapter adapter;

    GroupRowHolder(GroupedCardAdapter adapter) {
        this.adapter = adapter;
    }
}

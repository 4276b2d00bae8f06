/*
 * Caches a contact row's child views, found once when the row is inflated and stored in its tag,
 * so recycled rows skip findViewById; owner points back to the adapter.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class BookContactViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public CheckBox checkBox;
    public ImageView badgeView;
    public ImageView checkedView;
    public TextView initialView;
    public View divider;

    final BookContactAdapter owner;

    BookContactViewHolder(BookContactAdapter bookContactAdapter) {
        this.owner = bookContactAdapter;
    }
}

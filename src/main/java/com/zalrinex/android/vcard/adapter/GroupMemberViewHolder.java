/*
 * Holds the title, subtitle, photo and check box views of one SelectableAdapter row, so a reused
 * row needs no repeated view lookups.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

final class GroupMemberViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public AsyncImageView photoView;
    public CheckBox checkBox;

    final SelectableAdapter owner;


    GroupMemberViewHolder(SelectableAdapter adapter) {
        this.owner = adapter;
    }
}

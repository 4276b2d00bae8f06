/*
 * Holds a group row's name view, template grid and the grid's current item adapter, which
 * GroupAdapter replaces on every bind.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

import com.zalrinex.android.vcard.widget.NoScrolGridView;

public class GroupViewHolder {
    public TextView nameView;
    public NoScrolGridView gridView;
    public CardImageAdapter itemAdapter;

    final GroupAdapter owner;

    public GroupViewHolder(GroupAdapter groupAdapter) {
        this.owner = groupAdapter;
    }
}

/*
 * Holds one group row's child views, found once when the row is inflated and kept in its tag;
 * owner points back to the adapter.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class GroupSelectViewHolder {
    public TextView titleView;
    public TextView countView;
    public TextView subView;
    public CheckBox checkBox;

    final GroupSelectAdapter owner;

    public GroupSelectViewHolder(GroupSelectAdapter groupSelectAdapter) {
        this.owner = groupSelectAdapter;
    }
}

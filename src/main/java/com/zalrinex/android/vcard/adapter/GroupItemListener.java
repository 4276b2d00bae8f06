/*
 * Forwards taps in one group's template grid to the GroupAdapter's ItemChangeListener along with
 * that grid's CardImageAdapter, so the receiver knows which grid the position belongs to. A click
 * is reported through onItemRemoved and a long click through onItemAdded.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.ValueUtils;

class GroupItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final GroupAdapter owner;
    private CardImageAdapter itemAdapter;

    public GroupItemListener(GroupAdapter groupAdapter, CardImageAdapter adapter) {
        this.owner = groupAdapter;
        this.itemAdapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(ValueUtils.isNotNull(owner.listener)) {
            owner.listener.onItemRemoved(position, itemAdapter);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(ValueUtils.isNotNull(owner.listener)) {
            owner.listener.onItemAdded(position, itemAdapter);
        }
        // Returning true consumes the long press so no click follows it.
        return true;
    }
}

package com.zalrinex.android.vcard.adapter;

import android.widget.CompoundButton;

/**
 * Toggle handler bound to one child row; group and child positions are fixed when the listener is
 * created.
 */
class ChildCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CardGroupAdapter owner;

    final int groupPosition;

    final int childPosition;

    ChildCheckListener(CardGroupAdapter adapter, int groupPosition, int childPosition) {
        this.owner = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Records the flag and the selected child item of this position.
        this.owner.setChildChecked(this.groupPosition, this.childPosition, isChecked);
    }
}

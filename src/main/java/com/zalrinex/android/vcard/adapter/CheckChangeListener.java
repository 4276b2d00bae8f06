/*
 * Records a check-box toggle for one group position: stores the state under that position in the
 * owner's checkedGroups, applies it through setGroupChecked, then redraws the list.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final CardGroupAdapter owner;

    final int position;

    CheckChangeListener(CardGroupAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.owner.checkedGroups.put(this.position, isChecked);
        this.owner.setGroupChecked(this.position, isChecked);
        this.owner.notifyDataSetChanged();
    }
}

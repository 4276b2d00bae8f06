/*
 * Toggles one row's selection when its checkbox is clicked, using the position captured when the
 * row was bound. It updates the adapter's selection and listener but does not redraw the list; the
 * checkbox's own tick is the visible change.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;

/**
 * VCard checkbox click listener 用户点击单个名片复选按钮监听器
 * 
 * 
 */
class ItemCheckClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    final int position;

    ItemCheckClickListener(ContactListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 选中/取消选中
        if (adapter.selectedPositions.containsKey(position)) {
            adapter.setItemSelected(position, false);
        } else {
            adapter.setItemSelected(position, true);
        }
    }
}

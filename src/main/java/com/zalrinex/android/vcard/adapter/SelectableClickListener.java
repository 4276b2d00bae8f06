/*
 * Flips the tick for its bound position through setChecked, then reports the new selected count to
 * the adapter's selectionListener, which must already be set.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;

/**
 * 多选时载入的监听
 * 
 */
class SelectableClickListener implements View.OnClickListener {
    final SelectableAdapter adapter;
    final int position;

    SelectableClickListener(SelectableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 选中/取消选中
        adapter.setChecked(position, !adapter.checkStates.get(position));
        adapter.selectionListener.onIndexChanged(adapter.selectedItems.size());
    }
}

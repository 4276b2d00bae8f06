/*
 * Keeps the row position fixed when NoticeAdapter binds the check box, and on each click passes it
 * to toggleChecked, which flips that notice's tick and reports the new count.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;

/**
 * Ticks or unticks a notice in batch mode.
 */
class NoticeCheckClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;
    final int position;

    NoticeCheckClickListener(NoticeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleChecked(position);
    }
}

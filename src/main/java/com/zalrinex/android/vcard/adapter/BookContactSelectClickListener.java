/*
 * Toggles one contact's selection from its row checkbox, deciding by selectedMap at click time.
 * The position is the one captured when the row was bound, and the checkbox shows its new state
 * without a refresh.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;

class BookContactSelectClickListener implements View.OnClickListener {
    final int position;
    final BookContactAdapter adapter;

    BookContactSelectClickListener(BookContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedMap.containsKey(position)) {
            adapter.setChecked(position, false);
        } else {
            adapter.setChecked(position, true);
        }
    }
}

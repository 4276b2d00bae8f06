/*
 * Passes a click on a search row's action button to the adapter's SwapActionListener, choosing the
 * callback by the group id captured when the row was bound.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;

class SwapClickListener implements View.OnClickListener {

    final CardSearchAdapter adapter;
    final int pendingId;
    final int position;

    SwapClickListener(CardSearchAdapter adapter, int pendingId, int position) {
        this.adapter = adapter;
        this.pendingId = pendingId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The adapter's listener is read at click time, so setListener must have been called by
        // then.
        if (pendingId > 0) {
            adapter.listener.onCancelSwap(position);
        } else {
            adapter.listener.onRequestSwap(position);
        }
    }

}

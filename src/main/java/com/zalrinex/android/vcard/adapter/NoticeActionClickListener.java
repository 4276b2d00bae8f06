package com.zalrinex.android.vcard.adapter;

import android.view.View;

import com.zalrinex.android.util.ValueUtils;

/**
 * Passes a tap on a notice row button to the adapter's action listener, with the action and the
 * row position fixed at bind time.
 */
class NoticeActionClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;
    final int action;
    final int position;

    NoticeActionClickListener(NoticeAdapter adapter, int action, int position) {
        this.adapter = adapter;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (ValueUtils.isNotNull(adapter.actionListener)) {
            adapter.actionListener.onNoticeAction(action, position);
        }
    }
}

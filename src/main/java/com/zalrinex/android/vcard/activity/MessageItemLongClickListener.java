/*
 * Forwards a long press on a message row to the activity's message menu with the raw list
 * position. Returning true consumes the event, so no ordinary item click follows it.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageMainActivity activity;

    MessageItemLongClickListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showMessageMenu(position);
        return true;
    }
}

/*
 * Dials the number at the tapped row. The position indexes stringListAdapter directly, and the
 * returned string goes unchanged to ImageLoader.callPhone with the activity as context.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.helper.ImageLoader;

class CardcaseItemClickListener implements AdapterView.OnItemClickListener {

    final CardcaseActivity activity;

    CardcaseItemClickListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String number = activity.stringListAdapter.getItemAt(position);
        ImageLoader.callPhone(activity, number);
    }
}

/*
 * Keeps the label view of one SimpleListAdapter row for reuse.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

class SimpleListHolder {

    TextView label;

    final SimpleListAdapter owner;

    SimpleListHolder(SimpleListAdapter adapter) {
        this.owner = adapter;
    }
}

/*
 * Keeps the label view of one StringListAdapter row for reuse.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

class StringListHolder {

    TextView label;

    final StringListAdapter owner;

    StringListHolder(StringListAdapter adapter) {
        this.owner = adapter;
    }
}

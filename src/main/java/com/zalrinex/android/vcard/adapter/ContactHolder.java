/*
 * Caches the label and check icon views of one ContactAdapter row so getView can reuse them.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactHolder {

    TextView label;
    ImageView icon;

    final ContactAdapter owner;

    ContactHolder(ContactAdapter adapter) {
        this.owner = adapter;
    }
}

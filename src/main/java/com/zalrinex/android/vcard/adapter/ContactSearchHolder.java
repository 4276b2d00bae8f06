/*
 * Caches the photo and name views of one ContactSearchAdapter row, stored as the row's tag so a
 * reused row skips view lookups.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

class ContactSearchHolder {

    public AsyncImageView photoView;
    public TextView nameView;
    final ContactSearchAdapter owner;

    ContactSearchHolder(ContactSearchAdapter adapter) {
        this.owner = adapter;
    }
}

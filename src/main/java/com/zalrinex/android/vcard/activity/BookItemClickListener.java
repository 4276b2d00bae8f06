/*
 * Tapping a row of the book-contact list flips that row's selection in the
 * ChooseBookContactActivity's contactAdapter, using the tapped position as the index.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class BookItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseBookContactActivity activity;

    BookItemClickListener(ChooseBookContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.contactAdapter.toggleSelection(position);
    }
}

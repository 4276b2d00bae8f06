/*
 * Callback pair reporting the index at which a card image adapter removed or added an item.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.adapter.CardImageAdapter;

public interface ItemChangeListener {

    void onItemRemoved(int index, CardImageAdapter adapter);

    void onItemAdded(int index, CardImageAdapter adapter);

}

/*
 * Receives the row position of a search result whose action button was clicked.
 */
package com.zalrinex.android.vcard.adapter;

public interface SwapActionListener {

    void onRequestSwap(int position);

    void onCancelSwap(int position);

}

package com.zalrinex.android.vcard.adapter;

/**
 * Callback when item is selected from list
 *
 */
public interface ItemCallback {
    /**
     * The action listener callback when a button is pressed
     *
     * @param cardNumber unique card identification
     * @param position   position in the list
     */
    void onItemAction(String cardNumber, int position);
}

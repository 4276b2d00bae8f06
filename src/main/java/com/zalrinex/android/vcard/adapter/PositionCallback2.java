package com.zalrinex.android.vcard.adapter;

/**
 * Receives the position of a clicked row whose item is selected.
 */
public interface PositionCallback2 {
   void onPositionSelected(int position);
}

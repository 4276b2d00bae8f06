/*
 * Notified with the position of a selected item whose icon was tapped.
 */
package com.zalrinex.android.vcard.adapter;

public interface GroupPositionCallback {
   void onPositionSelected(int position);
}

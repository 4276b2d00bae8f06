/*
 * Callback that receives the position of a selected row.
 */
package com.zalrinex.android.vcard.adapter;

public interface PositionCallback {
	public void onPositionSelected(int position);
}

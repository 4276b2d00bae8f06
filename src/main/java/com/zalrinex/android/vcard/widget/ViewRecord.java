/*
 * Holds a view together with its list position and item id.
 */
package com.zalrinex.android.vcard.widget;

import android.view.View;

class ViewRecord {
	public View view;

	public int position;

	public long itemId;

}

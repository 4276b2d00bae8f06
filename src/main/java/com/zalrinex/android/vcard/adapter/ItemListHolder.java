package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * Hold data for each row in the contact list
 *
 */
class ItemListHolder {
	/**
	 * Views of one user row, found once and kept as the row's tag.
	 */
	public AsyncImageView photoView;
	public TextView titleView;
	public TextView subtitleView;
	final ItemListAdapter adapter;

	ItemListHolder(ItemListAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Caches an account row's portrait and name views; AccountListAdapter keeps it as the row view's
 * tag.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

class ContactListViewHolder {
	public AsyncImageView cover;	
	public TextView title;	
	
	final AccountListAdapter owner;
	ContactListViewHolder(AccountListAdapter owner) {
		this.owner = owner;
	}
}

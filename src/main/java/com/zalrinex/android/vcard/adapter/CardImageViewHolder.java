/*
 * Caches a card tile's cover and title views so that recycled tiles skip the findViewById lookups.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

class CardImageViewHolder {
	AsyncImageView cover;
	TextView title;
	
	final CardImageAdapter owner;
	CardImageViewHolder(CardImageAdapter owner) {
		this.owner = owner;
	}
}

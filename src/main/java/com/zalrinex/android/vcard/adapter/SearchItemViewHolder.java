/*
 * Keeps the views of one search result row; it is created in CardSearchAdapter.getView and stored
 * as the row's tag, with owner pointing back to that adapter.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

public final class SearchItemViewHolder {

	public AsyncImageView avatar;
	public TextView nameText;
	public TextView detailText;
	public TextView companyText;
	public Button actionButton;
	public ImageView statusIcon;
	public ImageView typeIcon;
	public ImageView badge;
	public TextView distanceText;
	public ImageView directionIcon;

	final CardSearchAdapter owner;
	public SearchItemViewHolder(CardSearchAdapter context){
		this.owner = context;		
	}
}

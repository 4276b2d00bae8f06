/*
 * Groups the views of one row together with the ListActionHost that owns it. The constructor
 * stores only the owner and leaves every view field null until a caller assigns it.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

public class RecommendFriendViewHolder {
	public View root;
	
	final ListActionHost owner;
	public AsyncImageView image;	
	public TextView title;	
	public TextView subtitle;
	public ImageView icon;
	public ImageView badge;
	public Button button;
	
	public RecommendFriendViewHolder(ListActionHost owner) {
		this.owner = owner;
		image = null;
		title = null;
		subtitle = null;
		icon = null;
		badge = null;
		button =null;
	}
}

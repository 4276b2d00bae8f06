/*
 * View holder kept as the tag of each radar grid cell, holding its avatar, status icon, title,
 * slot index and the account id it shows.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

class RadarItemHolder {
	final MyCardRadarSearchActivity activity;
	public AsyncImageView avatar;
	public ImageView icon;
	public TextView title;
	public int position = 0;
	public int vcardId = 0;
	
	RadarItemHolder(MyCardRadarSearchActivity activity) {
		this.activity = activity;
	}
}

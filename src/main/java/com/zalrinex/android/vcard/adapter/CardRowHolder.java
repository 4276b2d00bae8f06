/*
 * Public final holder for the views of one row: a photo, title, subtitle and info text, and a
 * check box.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

public final class CardRowHolder {
	public AsyncImageView photoView;
	public TextView titleView;
	public TextView subtitleView;
	public TextView infoView;
	public CheckBox checkBox;
}

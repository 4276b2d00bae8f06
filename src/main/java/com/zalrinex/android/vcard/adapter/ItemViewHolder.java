/*
 * Holds the views of one VCardItemAdapter row, found once in getView when the row is inflated and
 * stored as its tag. It keeps the photo, three icon views, and the title, subtitle, detail and
 * status texts.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * 视图容器
 */
class ItemViewHolder {

	/**
	 * 优先级标识
	 */
	ImageView primaryIcon;

	/**
	 * 标识
	 */
	ImageView secondaryIcon;

	/**
	 * 身份标识
	 */
	ImageView tertiaryIcon;

	/**
	 * 头像
	 */
	AsyncImageView photo;

	/**
	 * 主文本
	 */
	TextView titleText;

	/**
	 * 次文本
	 */
	TextView subtitleText;

	/**
	 * 备用文本
	 */
	TextView detailText;

	/**
	 * 状态
	 */
	TextView statusText;
	
	final VCardItemAdapter adapter;

	/**
	 * @param adapter
	 */
	ItemViewHolder(VCardItemAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}

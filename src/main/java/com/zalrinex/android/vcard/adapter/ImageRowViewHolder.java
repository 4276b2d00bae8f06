/*
 * Holds the views of one ImageRowAdapter row, looked up once at inflation and kept as the row's
 * tag so getView can rebind them without searching again. photoRow is the two-row thumbnail grid.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * 视图容器
 */
class ImageRowViewHolder {

	final ImageRowAdapter owner;

	/**
	 * 首张图
	 */
	AsyncImageView photo;
	
	/**
	 * 名称
	 */
	TextView nameText;
	
	/**
	 * 信息
	 */
	TextView valueText;
	
	/**
	 * 图片行容器
	 */
	LinearLayout photoRow;
	
	/**
	 * 分割线
	 */
	View divider;
	
	/**
	 * @param owner
	 */
	ImageRowViewHolder(ImageRowAdapter owner) {
		super();
		this.owner = owner;
	}
}

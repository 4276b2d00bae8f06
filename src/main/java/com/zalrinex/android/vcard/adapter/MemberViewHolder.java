/*
 * Holds the views of one MemberListAdapter row, looked up once when the row is inflated and stored
 * as its tag. It keeps the photo, name, subtitle, badge text, section header, check box and
 * divider.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * VIEW-容器
 */
class MemberViewHolder {

	final MemberListAdapter owner;

	/**
	 * 头像
	 */
	AsyncImageView photo;

	/**
	 * 主文本
	 */
	TextView nameText;

	/**
	 * 从文本
	 */
	TextView subtitleText;

	/**
	 * 标识
	 */
	TextView statusText;

	/**
	 * 首字母索引分组
	 */
	TextView sectionHeader;

	/**
	 * 复选框
	 */
	CheckBox checkBox;

	/**
	 * 分隔线
	 */
	View divider;

	/**
	 * @param owner
	 */
	MemberViewHolder(MemberListAdapter owner) {
		super();
		this.owner = owner;
	}
}

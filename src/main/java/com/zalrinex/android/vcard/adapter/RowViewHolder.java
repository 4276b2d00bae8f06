/*
 * A public holder for one list row's check box and its title and subtitle text views.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class RowViewHolder {
	/**
	 * 条目复选框
	 */
	public CheckBox checkBox;

	/**
	 * 标题
	 */
	public TextView titleView;

	/**
	 * 副标题
	 */
	public TextView subtitleView;
}

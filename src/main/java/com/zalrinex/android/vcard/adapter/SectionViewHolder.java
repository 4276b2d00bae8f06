/*
 * Holds a group header row's title, icon and arrow views, along with a reference to its owning
 * GroupManageAdapter.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SectionViewHolder {
	//title显示名称
	public TextView title;
	
	//分组头的icon
	public ImageView icon;
	
	//展开的箭头图表
	public ImageView arrowIcon;
	
	final GroupManageAdapter parent;
	
	public SectionViewHolder(GroupManageAdapter parent) {
		this.parent = parent;
	}
}

/*
 * Holds the views of one list_item_vcard row. ContactListAdapter fills it once when it inflates a
 * row and stores it in the row's tag, so recycled rows need no repeated findViewById lookups.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * 名片项界面控件封装类
 * 
 */
final class ContactViewHolder {
    public TextView titleText;
    public TextView detailText;
    public TextView nameText;
    public TextView tagText;
    public TextView sectionHeader;
    public ImageView favoriteIcon;
    public ImageView iconA;
    public ImageView iconB;
    public ImageView iconC;
    public CheckBox checkBox;
    public AsyncImageView avatar;
    public RelativeLayout container;
    public View divider;
}

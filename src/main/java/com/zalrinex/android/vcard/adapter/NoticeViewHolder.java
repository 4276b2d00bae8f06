package com.zalrinex.android.vcard.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * Child views of one notice row, found once and kept as the row's tag.
 */
class NoticeViewHolder {
    CheckBox checkBox;
    AsyncImageView avatarView;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    TextView statusView;
    Button acceptButton;
    Button replyButton;
}

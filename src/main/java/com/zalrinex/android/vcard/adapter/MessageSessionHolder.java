package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * Child views of one message session row, found once and kept as the row's tag.
 */
class MessageSessionHolder {
    AsyncImageView avatarView;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    TextView unreadView;
}

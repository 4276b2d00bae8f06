package com.zalrinex.android.vcard.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * Child views of one swapped-card row, found once and kept as the row's tag.
 */
class SwapCardHolder {
    CheckBox checkBox;
    AsyncImageView avatarView;
    TextView nameView;
    TextView jobView;
    TextView companyView;
}

package com.zalrinex.android.vcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one app center row, found once and kept as the row's tag.
 */
class AppCenterHolder {
    ImageView iconView;
    TextView nameView;
    TextView descriptionView;
    ImageView stateView;
}

/*
 * Caches the avatar and label views of one special-entry row for reuse by SpecialItemAdapter.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

class SpecialItemViewHolder {
    public AsyncImageView avatar;
    public TextView label;
}

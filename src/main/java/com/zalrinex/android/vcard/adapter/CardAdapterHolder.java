package com.zalrinex.android.vcard.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

/**
 * Container to hold UI's views for each row of the adapter
 */
class CardAdapterHolder {
    /**
     * Views are found once per inflated row and kept as the row's tag, so rebinds skip
     * findViewById.
     */
    TextView indexView;
    TextView selectedBadge;
    TextView detailView;
    Button actionButton;
    AsyncImageView photoView;
    View divider;
    final CardAdapter adapter;

    CardAdapterHolder(CardAdapter adapter) {
        this.adapter = adapter;
    }
}

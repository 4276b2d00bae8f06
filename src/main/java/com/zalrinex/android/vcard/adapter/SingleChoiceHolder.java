/*
 * Holds the label and check image views of one SingleChoiceAdapter row, kept as the row's tag for
 * reuse.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SingleChoiceHolder {

    public TextView label;
    public ImageView checkIcon;

    final SingleChoiceAdapter owner;

    public SingleChoiceHolder(SingleChoiceAdapter adapter) {
        this.owner = adapter;
    }
}

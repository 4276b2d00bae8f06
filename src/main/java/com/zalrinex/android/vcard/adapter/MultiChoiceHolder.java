/*
 * Caches the label and check icon views of one MultiChoiceAdapter row for reuse across getView
 * calls.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MultiChoiceHolder {

    TextView label;
    ImageView checkIcon;

    final MultiChoiceAdapter owner;

    MultiChoiceHolder(MultiChoiceAdapter adapter) {
        this.owner = adapter;
    }
}

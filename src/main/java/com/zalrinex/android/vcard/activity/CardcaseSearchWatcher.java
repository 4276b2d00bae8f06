package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the card list by the text typed in the search box.
 */
class CardcaseSearchWatcher implements TextWatcher {

    final CardcaseActivity activity;

    CardcaseSearchWatcher(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.cardAdapter.getFilter().filter(editable.toString());
    }
}

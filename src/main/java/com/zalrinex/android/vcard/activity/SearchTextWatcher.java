package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

/**
 * Filters a list by the text typed in the search box, through its adapter's filter.
 */
class SearchTextWatcher implements TextWatcher {

    final Filter filter;

    SearchTextWatcher(Filter filter) {
        this.filter = filter;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        filter.filter(editable.toString());
    }
}

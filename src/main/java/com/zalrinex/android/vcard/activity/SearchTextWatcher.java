package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the phone-book list by the text typed in the search box.
 */
class SearchTextWatcher implements TextWatcher {

    final ChooseBookContactActivity activity;

    SearchTextWatcher(ChooseBookContactActivity activity) {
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
        activity.contactAdapter.getFilter().filter(editable.toString());
    }
}

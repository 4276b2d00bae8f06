package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the member list by the text typed in the search box.
 */
class MemberSearchWatcher implements TextWatcher {

    final EnterpriseMemberManageActivity activity;

    MemberSearchWatcher(EnterpriseMemberManageActivity activity) {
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
        activity.memberAdapter.getFilter().filter(editable.toString());
    }
}

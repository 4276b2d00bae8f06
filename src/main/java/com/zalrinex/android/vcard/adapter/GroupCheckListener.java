/*
 * Handles a checkbox click in GroupSelectAdapter, where row 0 checks or unchecks every row and any
 * other row toggles itself. selectAll holds the new state: unchecking row 3 clears both row 3 and
 * row 0, while checking row 3 leaves row 0 as it was.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;

/**
 * 分组单选监听器
 */
class GroupCheckListener implements View.OnClickListener {
    final int position;
    final GroupSelectAdapter adapter;

    GroupCheckListener(GroupSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.checkedMap.containsKey(position)) {
            adapter.selectAll = false;
        } else {
            adapter.selectAll = true;
        }
        if (position == 0) {
            adapter.setAllChecked(adapter.selectAll);
        } else {
            adapter.setItemChecked(position, adapter.selectAll);
            if (!adapter.selectAll) {
                adapter.setItemChecked(0, false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}

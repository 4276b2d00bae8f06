/*
 * Removes one label row: its view leaves the layout, its index leaves selectedLabelIds, and a
 * related view is hidden.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;

class RemoveItemAndHideListener implements OnClickListener {
    final NewCardInfomationEditActivity activity;
    final LinearLayout layout;
    final NewCardInfomationEditItemView itemView;
    final int index;
    final View view;

    RemoveItemAndHideListener(NewCardInfomationEditActivity activity, LinearLayout layout,
                              NewCardInfomationEditItemView itemView, int index, View view) {
        this.activity = activity;
        this.layout = layout;
        this.itemView = itemView;
        this.index = index;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        layout.removeView(itemView);
        // The Integer cast selects remove(Object), so index 3 removes the value 3 rather than
        // whatever sits at position 3 of a list.
        activity.selectedLabelIds.remove((Integer) index);
        view.setVisibility(View.GONE);
    }
}

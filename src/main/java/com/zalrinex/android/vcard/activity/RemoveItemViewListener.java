/*
 * Click handler that removes one field row, itemView, from its parent layout. Unlike
 * RemoveItemAndHideListener, it touches no label ids and hides no other view.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;

class RemoveItemViewListener implements OnClickListener {
    final NewCardInfomationEditActivity activity;
    final LinearLayout layout;
    final NewCardInfomationEditItemView itemView;

    RemoveItemViewListener(NewCardInfomationEditActivity activity, LinearLayout layout,
                           NewCardInfomationEditItemView itemView) {
        this.activity = activity;
        this.layout = layout;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        layout.removeView(itemView);
    }
}

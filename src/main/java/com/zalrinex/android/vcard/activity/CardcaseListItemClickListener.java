package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class CardcaseListItemClickListener implements AdapterView.OnItemClickListener {

    final CardcaseActivity activity;

    CardcaseListItemClickListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps in edit mode are ignored here.
        if (!activity.isBottomPopupShowing) {
            // open card detail
            if (activity.cardListView.getHeaderViewsCount() > 0) {
                // List positions include header views. The position is shifted by exactly one
                // whenever any header exists.
                position--;
            }
            long userId = activity.cardAdapter.getItemId(position);
            activity.openCardDetail(userId, position);
        }
    }
}

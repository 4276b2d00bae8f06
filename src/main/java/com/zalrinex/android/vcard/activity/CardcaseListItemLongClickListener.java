/*
 * Opens the options for a long-pressed card while the bottom popup is hidden. A press on the
 * header row at position 0 is skipped. With a header present, the position shifts down by one, so
 * position 3 with one header selects adapter item 2. While the popup shows, false is returned and
 * the normal click still fires.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class CardcaseListItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CardcaseActivity activity;

    CardcaseListItemLongClickListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean consumed = false;
        if (!activity.isBottomPopupShowing) {
            if (activity.cardListView.getHeaderViewsCount() <= 0 || 0 != position) {
                // Shifts only when cardList is also non-empty, unlike the short-click listener.
                if (activity.cardList.size() > 0 && activity.cardListView.getHeaderViewsCount() > 0) {
                    position--;
                }
                activity.showCardOptions(activity.cardAdapter.getContact(position), position);
            }
            // 避免触发OnItemClickListener
            consumed = true;
        }
        return consumed;
    }
}

/*
 * Shows a letter overlay while the user drags or flings the book-contact list.
 * onScrollStateChanged sets the activity's autoScroll flag and onScroll reads it, so nothing is
 * shown while the list is idle.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.AbsListView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model.BookContact;
import com.zalrinex.android.vcard.helper.PinyinUtils;

class BookScrollListener implements AbsListView.OnScrollListener {

    final ChooseBookContactActivity activity;

    BookScrollListener(ChooseBookContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (activity.autoScroll) {
            // Picks the middle visible row. For example, a first row of 10 with 6 rows visible
            // gives 10 + (6 >> 1) = 13.
            int position = firstVisibleItem + (visibleItemCount >> 1);
            BookContact data = activity.contactAdapter.getContact(position);
            // The letter comes from the contact's display name; a null contact at that position
            // shows nothing.
            if (ValueUtils.isNotNull(data)) {
                String letter = PinyinUtils.getFirstLetter(data.getDisplayName());
                // BookStateListener sets isInitialized while an overlay animation runs, so no new
                // overlay starts during one.
                if (!activity.isInitialized) {
                    activity.showLetterOverlay(letter, position);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            activity.autoScroll = true;
        } else {
            activity.autoScroll = false;
        }
    }
}

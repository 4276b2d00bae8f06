/*
 * Shows the first-letter hint while the card list is dragged or flung. onScrollStateChanged sets
 * isScrolling for touch-scroll and fling and clears it otherwise. While that flag is set, onScroll
 * reads the card near the middle of the visible rows and shows its letter, unless a letter overlay
 * is already up.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.AbsListView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model.BaseUser;

class CardcaseScrollListener implements AbsListView.OnScrollListener {

    final CardcaseActivity activity;

    CardcaseScrollListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.isScrolling) {
            // Shifting right by one halves the count: with first item 20 and 9 visible rows, half
            // is 4, so card 24 supplies the letter.
            int half = visibleItemCount >> 1;
            final BaseUser card = activity.cardAdapter.getContact(firstVisibleItem + half);
            if (ValueUtils.isNotNull(card)) {
                final String letter = card.getFirstLetter();
                if (!activity.isLetterShowing) {
                    activity.showLetterHint(letter, false);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int state = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
        if (state == scrollState || AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            activity.isScrolling = true;
        } else {
            activity.isScrolling = false;
        }
    }
}

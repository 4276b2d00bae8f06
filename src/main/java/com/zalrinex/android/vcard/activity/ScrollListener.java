/*
 * Shows a letter overlay for the transmit screen's card list while the user drags or flings it.
 * onScrollStateChanged sets isScrolling, and onScroll reads it and picks the middle visible card.
 * TransmitStateListener's isAnimating flag suppresses a new overlay while an animation runs.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.AbsListView;

import com.zalrinex.android.vcard.helper.PinyinUtils;

class ScrollListener implements AbsListView.OnScrollListener {

    final CardcaseTransmitActivity activity;

    ScrollListener(CardcaseTransmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (activity.isScrolling) {
            // For example, a first item of 4 with 9 visible gives 4 + (9 >> 1) = 8. The letter
            // comes from that card's alias.
            int position = firstVisibleItem + (visibleItemCount >> 1);
            String letter = PinyinUtils.getFirstLetter(activity.cardAdapter.getContact(position).getAlias());
            if (!activity.isAnimating) {
                activity.showLetterOverlay(letter, position);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            activity.isScrolling = true;
        } else {
            activity.isScrolling = false;
        }
    }
}

/*
 * Pages the recommendation list in as the user scrolls. onScroll records the index just past the
 * last visible row. When scrolling stops with that index equal to the adapter's count, the next
 * slice of the activity's full list is appended.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.AbsListView;

import java.util.List;

import com.zalrinex.android.vcard.model.ContactInfo;

class RecommendScrollListener implements AbsListView.OnScrollListener {

    final RecommendToFriendActivity activity;

    RecommendScrollListener(RecommendToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, a first visible row of 15 with 5 rows visible gives a pageIndex of 20.
        activity.pageIndex = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int currentSize = activity.listAdapter.getCount(); // the actual size in list view
        int totalSize = activity.allItems.size(); // the total size of all data
        // current view is displayed at last item
        if (currentSize == activity.pageIndex) {
            // current list doesn't contain all data and currently scroll stopped
            if (currentSize < totalSize && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Each slice holds at most 20 items. With 20 shown of 55, rows 20 to 40 are
                // appended. With 40 shown of 55, the remaining 40 to 55 are appended. Exactly 20
                // left also takes the second branch and appends all 20.
                if ((totalSize - currentSize) > 20) {
                    List<ContactInfo> pageData = activity.allItems.subList(currentSize, currentSize
                            + 20);
                    activity.listAdapter.addItems(pageData, true);
                } else {
                    List<ContactInfo> pageData = activity.allItems.subList(currentSize, totalSize);
                    activity.listAdapter.addItems(pageData, true);
                }
            }
        }
    }
}

/*
 * Loads the next page of templates when the list is scrolled to its end. onScroll records the
 * position just past the last visible row. Once scrolling stops, onScrollStateChanged compares
 * that position with the adapter count.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class AddVCardScrollListener implements OnScrollListener {

    private final AddVCardTemplateActivity activity;

    AddVCardScrollListener(AddVCardTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // This equals the adapter count only when the final row is on screen. For example, first
        // row 10 plus 8 visible rows gives 18, which matches an 18-item list.
        activity.listOffset = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.listAdapter.getCount() == activity.listOffset && scrollState == SCROLL_STATE_IDLE) {
            // Paging is allowed only while fewer than 24 items are loaded, fewer than 5 pages have
            // been fetched and the count is a multiple of 6. For example, 12 items load more, but
            // 14 or 24 items show the cannot-add-more toast.
            if (activity.totalCount < 24
                    && activity.pageCount < 5
                    && activity.totalCount % 6 == 0) {
                if (!activity.loading) {
                    // The loading flag is raised before loadMore. A second idle event at the
                    // bottom then shows the loading toast instead of starting another request.
                    // This listener never clears the flag.
                    activity.loading = true;
                    activity.loadMore();
                } else {
                    AppUtils.showShortToast(activity.getResources().getString(R.string.msg_loading));
                }
            } else {
                AppUtils.showShortToast(activity.getResources().getString(R.string.alert_unable_add_more));
            }
        }
    }
}

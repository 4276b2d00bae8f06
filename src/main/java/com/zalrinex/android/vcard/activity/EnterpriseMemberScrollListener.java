/*
 * Shows a letter overlay while the member list is being scrolled. onScrollStateChanged sets
 * hasPendingAction during touch scrolls and flings and clears it in every other state. onScroll
 * acts only while that flag is set, reading the row in the middle of the visible window.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.AbsListView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model2.ContactInfo;

/**
 * 通讯录列表滚动监听器
 */
class EnterpriseMemberScrollListener implements AbsListView.OnScrollListener {

    final EnterpriseMemberManageActivity outerActivity;

    EnterpriseMemberScrollListener(EnterpriseMemberManageActivity out) {
        outerActivity = out;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerActivity.hasPendingAction) {
            // For example, firstVisibleItem 10 with 7 visible rows picks row 13, because the
            // integer division 7/2 gives 3.
            int itemPosition = firstVisibleItem + visibleItemCount / 2;
            ContactInfo member = outerActivity.memberAdapter.getItemAt(itemPosition);

            if (ValueUtils.isNotNull(member)) {
                // The overlay text is the full upper-cased pinyin of the display name, not just
                // its first letter.
                String current = PinyinUtils.toPinyin(member.getDisplayName()).toUpperCase();
                if (!outerActivity.isSearching) {
                    outerActivity.showLetterOverlay(current, itemPosition);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                || (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {
            outerActivity.hasPendingAction = true;
        } else {
            outerActivity.hasPendingAction = false;
        }
    }
}

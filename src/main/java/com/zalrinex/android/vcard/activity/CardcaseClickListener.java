/*
 * Dispatches taps in the card case header. The all tab calls updateTabs(true), the expand icon and
 * custom tab share toggleFilter, and the confirm icon opens the search bar. The menu icon logs an
 * event, then closes the bottom popup if it is showing and otherwise toggles the sort popup, so
 * one tap never does both.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class CardcaseClickListener implements View.OnClickListener {

    final CardcaseActivity activity;

    CardcaseClickListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_all:
                activity.updateTabs(true);
                break;
            case R.id.image_expand:
            case R.id.text_custom:
                activity.toggleFilter();
                break;
            case R.id.image_menu:
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_MoreItem");
                if (activity.isBottomPopupShowing) {
                    activity.hideBottomPopup();
                } else {
                    activity.toggleSortPopup();
                }
                break;
            case R.id.image_confirm:
                activity.showSearchBar(true);
                break;
        }
    }
}

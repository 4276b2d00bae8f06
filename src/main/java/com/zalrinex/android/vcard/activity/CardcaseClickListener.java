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
        // Some ids are matched as raw numbers. They must equal the ids of the views this listener
        // is attached to.
        switch (v.getId()) {
            case R.id.cardcase_btn_cancel:
                activity.onCancelClicked();
                break;
            case 2131363388:
            case 2131363389:
                activity.onLeftButtonClick();
                break;
            case 2131363294:
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_MoreItem");
                // The same button leaves edit mode when it is on and opens the more menu
                // otherwise. The analytics event is logged in both cases.
                if (activity.isEditMode) {
                    activity.exitEditMode();
                } else {
                    activity.showMoreMenu();
                }
                break;
            case R.id.btn_title_search:
                activity.showSearchBar(true);
                break;
        }
    }
}

package com.zalrinex.android.vcard.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.activity.RecommendCardToFriendActivity;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

/**
 * Implement callback to user actions
 *
 */
class RecommendClickListener implements View.OnClickListener {
    /**
     * The position is captured at bind time, but the id is looked up only on click, so it reflects
     * the list at that moment.
     */
    final CardAdapter adapter;
    final int position;

    /**
     * Constructor to add the adapter so changes are made on original object
     * @param adapter adapter for the view
     * @param position position of the item
     */
    RecommendClickListener(CardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.logEvent(adapter.context,
                "MyInfoCardDetailActivity_Recommend");
        // The analytics event above is logged before this check, so taps from signed-out users are
        // counted too; those users only get a toast.
        if (AppSession.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_KEY_VCARD_ID", adapter.getItemId(position));
            // Throws ClassCastException unless the adapter's context is an Activity.
            AppUtils.startActivity((Activity) adapter.context,
                    RecommendCardToFriendActivity.class, intent);
        } else {
            AppUtils.showShortResToast(R.string.toast_need_signin);
        }
    }
}

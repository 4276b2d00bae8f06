/*
 * Maps card gestures on MyCardActivity to actions. Left and right swipes do nothing, an upward
 * swipe starts a swap, both function gestures open the function tab screen, a tap toggles the tip
 * and a long press toggles the popup. Up and down swipes also log analytics events.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.widget.CardEventListener;

class MyCardGlideListener implements CardEventListener {
    final MyCardActivity activity;

    MyCardGlideListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeLeft() {

    }

    @Override
    public void onSwipeRight() {

    }

    @Override
    public void onSwipeUp() {
        AnalyticsHelper.logEvent(activity, "MyCardActivity_UpGlide");
        // The swap is started with the argument 2, unlike the click handlers, which pass the card
        // count.
        activity.startSwap(2);
    }

    @Override
    public void onSwipeDown() {
        AnalyticsHelper.logEvent(activity, "MyCardActivity_DownGlide");
        // A downward swipe opens the company screen only when the session has a company; otherwise
        // a hint toast is shown and the login screen is opened with an empty intent.
        if (AppSession.getInstance().hasCompany()) {
            //show my company
            AppUtils.startActivity(activity, NewMyCompanyActivity.class);
        } else {
            //show tip
            AppUtils.showShortResToast(
                    R.string.title_no_company_info_hint,
                    new Object[0]);

            Intent intent = new Intent();
            AppUtils.startActivity(activity,
                    LoginActivity.class, intent);
        }
    }

    @Override
    public void onFunctionLeft() {
        AppUtils.startActivity(activity, FunctionTabActivity.class);
    }

    @Override
    public void onFunctionRight() {
        AppUtils.startActivity(activity, FunctionTabActivity.class);
    }

    @Override
    public void onTap() {
        activity.toggleTip();
    }

    @Override
    public void onLongPress() {
        activity.togglePopup();
    }
}

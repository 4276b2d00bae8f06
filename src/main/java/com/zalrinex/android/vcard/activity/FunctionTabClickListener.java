/*
 * Routes taps on the bottom tab bar. The card tab starts a separate activity. The other four tabs
 * store their index in currentTab, switch the tab host to it and restyle the tabs through
 * selectTab. Every tab except discovery also logs an analytics event, and unknown view ids are
 * ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

/**
 * 底部标签点击监听器
 *
 */
class FunctionTabClickListener implements View.OnClickListener {

    final FunctionTabActivity outerActivity;

    FunctionTabClickListener(FunctionTabActivity out) {
        outerActivity = out;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vcard:
                AnalyticsHelper.logEvent(outerActivity, "HomeActivity_MyCard");
                // This branch leaves currentTab and the tab host unchanged.
                AppUtils.startActivity(outerActivity, MyCardActivity.class, true);
                break;
            case R.id.cardcase:
                AnalyticsHelper.logEvent(outerActivity, "HomeActivity_CardCase");
                // currentTab must be set before both calls because both read it; this listener
                // uses indexes 1 to 4 and never sets 0.
                outerActivity.currentTab = 1;
                outerActivity.tabHost.setCurrentTab(outerActivity.currentTab);
                outerActivity.selectTab(outerActivity.currentTab);
                break;
            case R.id.message:
                AnalyticsHelper.logEvent(outerActivity, "HomeActivity_Message");
                outerActivity.currentTab = 2;
                outerActivity.tabHost.setCurrentTab(outerActivity.currentTab);
                outerActivity.selectTab(outerActivity.currentTab);
                break;
            case R.id.mine:
                AnalyticsHelper.logEvent(outerActivity, "HomeActivity_myinfo");
                outerActivity.currentTab = 3;
                outerActivity.tabHost.setCurrentTab(outerActivity.currentTab);
                outerActivity.selectTab(outerActivity.currentTab);
                break;
            case R.id.discovery:
                outerActivity.currentTab = 4;
                outerActivity.tabHost.setCurrentTab(outerActivity.currentTab);
                outerActivity.selectTab(outerActivity.currentTab);
                break;

            default:
                break;
        }
    }
}

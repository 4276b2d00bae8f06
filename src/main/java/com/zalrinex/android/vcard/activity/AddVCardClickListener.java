/*
 * Routes taps on the add-card screen's option views. Each recognized view id first logs its own
 * analytics event, then opens a different activity from the AddVCardActivity this listener was
 * built with. Most branches tag the launch intent with an "INTENT_CODE_NAME" code that the target
 * can read. A view id with no case does nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class AddVCardClickListener implements View.OnClickListener {
    final AddVCardActivity activity;
    AddVCardClickListener(AddVCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // A fresh Intent is built on every click, so extras from an earlier tap never leak into a
        // later launch.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.first_option_layout:
                AnalyticsHelper.logEvent(activity,"AddMyCardActivity_CustomizeCard");
                intent.putExtra("INTENT_CODE_NAME",
                        2032);
                AppUtils.startActivity(activity, AddVCardTemplateActivity.class,
                        intent);
                break;
            case R.id.second_option_layout:
                AnalyticsHelper.logEvent(activity,"AddMyCardActivity_Scan");
                intent.putExtra("INTENT_CODE_NAME", 2031);
                AppUtils.startActivity(activity, AddVCardCameraActivity.class,
                        intent);
                break;
            case R.id.third_option_layout:
                AnalyticsHelper.logEvent(activity,"AddMyCardActivity_LocalUpload");
                intent.putExtra("INTENT_CODE_NAME", 2033);
                AppUtils.startActivity(activity, AddVCardFormatChooseActivity.class, intent);
                break;
            // This branch starts RegisterActivity without the prepared intent, so the target gets
            // no code extra.
            case R.id.reason_layout_2_link_layout:
                AnalyticsHelper.logEvent(activity, "AddMyCardActivity_Experience");
                AppUtils.startActivity(activity, RegisterActivity.class);
                break;
            case R.id.card_examples_layout_3:
                AnalyticsHelper.logEvent(activity, "AddMyCardActivity_Login");
                intent.putExtra("INTENT_CODE_NAME", 2001);
                AppUtils.startActivity(activity, LoginActivity.class,intent);
                break;
            case R.id.extra_info_image_view:
                AnalyticsHelper.logEvent(activity, "AddMyCardActivity_AddCardTips");
                intent.putExtra("INTENT_CODE_NAME", 2003);
                AppUtils.startActivity(activity, WebCommonActivity.class, intent);
                break;
        }
    }
}

/*
 * Routes clicks on the About settings rows. One row starts an update check behind a progress
 * dialog. Each of the other rows logs its own analytics event and opens WebCommonActivity with a
 * different code in the INTENT_CODE_NAME extra.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class SettingAboutClickListener implements View.OnClickListener {

    final SettingAboutActivity activity;

    SettingAboutClickListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A single intent is built per click and is only used by the web-page cases, where the
        // extra value is the only thing that tells the four of them apart.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.about_check_new_version_item:
            AnalyticsHelper.logEvent(activity, "AboutActivity_CheckNewVersion");
            // The dialog is shown before checkUpdate so the check runs behind it;
            // UpdateResponseListener closes the progress dialog as its first step when a result
            // returns.
            AppUtils.showDialog(activity, R.string.tip_check_update);
            activity.checkUpdate();
            break;
        case R.id.about_feedback_item:
            AnalyticsHelper.logEvent(activity, "AboutActivity_Help");
            intent.putExtra("INTENT_CODE_NAME", 2008);
            AppUtils.startActivity(activity, WebCommonActivity.class, intent);
            break;
        case R.id.about_rate_item:
            AnalyticsHelper.logEvent(activity, "AboutActivity_ItemAndPolicy");
            intent.putExtra("INTENT_CODE_NAME", 2007);
            AppUtils.startActivity(activity, WebCommonActivity.class, intent);
            break;
        case R.id.about_share_item:
            AnalyticsHelper.logEvent(activity, "AboutActivity_FunctionIntroduce");
            intent.putExtra("INTENT_CODE_NAME", 2010);
            AppUtils.startActivity(activity, WebCommonActivity.class, intent);
            break;
        case R.id.about_item:
            // show us web page
            AnalyticsHelper.logEvent(activity, "AboutActivity_HomePage");
            intent.putExtra("INTENT_CODE_NAME", 2009);
            AppUtils.startActivity(activity, WebCommonActivity.class, intent);
            break;
        default:
            break;
        }
    }
}

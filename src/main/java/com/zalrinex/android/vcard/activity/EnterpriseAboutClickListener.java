/*
 * Handles the save button on the enterprise about screen. It logs an analytics event, then saves
 * through the activity only when a network is available; otherwise it shows a connection error
 * toast. Other views are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

class EnterpriseAboutClickListener implements View.OnClickListener {
    final EnterpriseAboutActivity activity;

    EnterpriseAboutClickListener(EnterpriseAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_save:
                AnalyticsHelper.logEvent(activity, "CompanyIntroduceActivity_Submit");
                final boolean connected = NetworkUtils.isNetworkAvailable(activity);
                if (connected) {
                    // The button background changes just before saveField runs, and only on the
                    // connected path; the offline path leaves it as it was.
                    ImageLoader.setBackground(activity.saveButton, R.drawable.button_background_weak);
                    activity.saveField();
                } else {
                    AppUtils.showToast(R.string.error_internet_connection, new Object[0]);
                }

                break;
            default:
                break;
        }
    }

}

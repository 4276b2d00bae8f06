/*
 * Loads more templates on a refresh click, but only while ShareUrls.enabledFlag is set. When the
 * flag is clear, the click neither logs an event nor loads.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.constant.ShareUrls;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class TemplateRefreshClickListener implements View.OnClickListener {

    final AddVCardTemplateActivity activity;

    TemplateRefreshClickListener(AddVCardTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ShareUrls.enabledFlag) {

            AnalyticsHelper.logEvent(activity,"CustomizeCardActivity_RefreshTemplateOnline");

            activity.loadMore();
        }
    }

}

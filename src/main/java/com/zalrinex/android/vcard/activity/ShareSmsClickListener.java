/*
 * Opens the SMS recommendation screen from the share screen. It first passes the click to the
 * image loader, then logs an event.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

class ShareSmsClickListener implements View.OnClickListener {

    final ShareInfoToFriendActivity activity;

    ShareSmsClickListener(ShareInfoToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageLoader.handleClick(view);
        // ImageLoader.handleClick sees every click, but only the SMS item starts an activity.
        switch (view.getId()) {

            case R.id.share_item_sms:
                AnalyticsHelper.logEvent(activity.getBaseContext(), "ShareActivity_SendSms");
                // When the share type is 2037, that same code goes on as the INTENT_CODE_NAME
                // extra. Any other type starts the SMS screen with no extra.
                if (activity.shareType == 2037) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_CODE_NAME", 2037);
                    AppUtils.startActivity(activity, RecommendSMSSendActivity.class, intent);
                } else {
                    AppUtils.startActivity(activity, RecommendSMSSendActivity.class);
                }
                break;

        }
    }

}

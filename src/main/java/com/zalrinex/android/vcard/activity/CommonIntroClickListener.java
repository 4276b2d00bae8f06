/*
 * Handles clicks on the common intro screen. Only the right title button acts: it opens
 * NewCommonIntroEditActivity with the screen's enterpriseId. Every other view id is ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.vcard.R;

class CommonIntroClickListener implements View.OnClickListener {
    final CommonIntroActivity activity;

    CommonIntroClickListener(CommonIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBtn_right:
                Intent intent = new Intent(activity, NewCommonIntroEditActivity.class);
                intent.putExtra("INTENT_KEY_ENTERPRISE_ID", activity.enterpriseId);
                // The edit screen's result comes back to the activity's onActivityResult under
                // request code 2017.
                activity.startActivityForResult(intent, 2017);
                break;
            default:
                break;
        }
    }
}

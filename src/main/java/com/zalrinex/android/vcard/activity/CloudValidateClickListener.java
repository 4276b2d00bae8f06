/*
 * Click handler for the cloud-validation screen: only the confirm button reacts, closing the
 * activity with finish(), and clicks from any other view id fall through and do nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;

class CloudValidateClickListener implements View.OnClickListener {

    final RegisterCloudValidateActivity activity;

    CloudValidateClickListener(RegisterCloudValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cloud_validate_confirm:
            activity.finish();
            break;
        default:
            break;
        }
    }
}

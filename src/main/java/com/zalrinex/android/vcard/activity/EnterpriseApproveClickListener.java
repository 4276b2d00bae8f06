/*
 * Routes clicks on the enterprise approval form to the activity. The type and location fields open
 * their pickers, and the logo and licence images open the gallery. The submit button sends the
 * form only when a network is available. Image and submit clicks also log an analytics event.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

class EnterpriseApproveClickListener implements View.OnClickListener {
    final EnterpriseApproveActivity activity;

    EnterpriseApproveClickListener(EnterpriseApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                // Closes the region pop-up first so the two pickers never show together; the
                // location case below mirrors this.
                activity.dismissRegionPop();
                activity.showIndustryDialog();
                break;
            case R.id.tv_location:
                activity.dismissIndustryPop();
                activity.showRegionDialog();
                break;
            case R.id.iv_enterprise_logo:
                AnalyticsHelper.logEvent(activity, "CompanyCertifyActivity_LicenceUpload");
                // The two gallery calls pass different codes, 2101 here and 2102 below, which keep
                // the logo pick apart from the licence pick.
                activity.openGallery(2101);
                break;
            case R.id.iv_business_license:
                AnalyticsHelper.logEvent(activity, "CompanyCertifyActivity_CodeOrTaxCertifyUpload");
                activity.openGallery(2102);
                break;
            case R.id.btn_enterprise_submit:
                // The background is swapped before the network check, so it changes even when the
                // offline toast is shown instead of submitting.
                ImageLoader.setBackground(activity.submitButton, R.drawable.button_background_orange);
                AnalyticsHelper.logEvent(activity, "CompanyCertifyActivity_Submit");
                final boolean connected = NetworkUtils.isNetworkAvailable(activity.getBaseContext());
                if (!connected) {
                    AppUtils.showToast(R.string.error_internet_connection, new Object[0]);
                } else {
                    activity.submitApprove();
                }

                break;
            default:
                break;
        }
    }
}

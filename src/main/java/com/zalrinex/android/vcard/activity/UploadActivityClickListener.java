/*
 * Handles clicks on the photo upload screen, reaching the activity through a FormatChooseHelper.
 * Back logs an event and navigates back, the footer opens a web screen with code 2003, and next
 * logs an event and runs validation and the next step. Any other view id turns the helper's
 * loading state off.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

/**
 * 拍照上传窗口点击事件监听器
 *
 */
class UploadActivityClickListener implements View.OnClickListener {

    final FormatChooseHelper outerActivity;

    UploadActivityClickListener(FormatChooseHelper out) {
        outerActivity = out;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                AnalyticsHelper.logEvent(outerActivity.activity, "LocalUploadActivity_BackPressed");
                outerActivity.activity.onBackPressed();
                break;
            case R.id.footer_info:
                AppUtils.startActivity(outerActivity.activity,
                        WebCommonActivity.class,
                        new Intent().putExtra("INTENT_CODE_NAME", 2003));
                break;
            case R.id.btn_next:
                AnalyticsHelper.logEvent(outerActivity.activity, "UploadCardActivity_Recognize");
                outerActivity.activity.validateAndNext();
                break;

            default:
                outerActivity.setLoading(false);
                break;
        }
    }
}

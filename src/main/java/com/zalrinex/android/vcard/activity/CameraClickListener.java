/*
 * Handles taps on the card-scanning camera screen, logging an analytics event before each action
 * on AddVCardCameraActivity. Each flash button passes one code to both setFlashMode and
 * updateFlashButtons: auto 2000, close 2001, open 2002. The side-mode buttons pair setDoubleSide
 * with refreshSideMode in the same way. The shutter button disables itself, calls takePicture and
 * posts itself to the activity's handler as message 1001 after 500 ms.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Message;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class CameraClickListener implements View.OnClickListener {

    final AddVCardCameraActivity activity;

    CameraClickListener(AddVCardCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_img_back:
                AnalyticsHelper.logEvent(activity, "CardScanActivity_BackPressed");
                activity.finish();
                break;
            case R.id.camera_tv_auto_flash:
                AnalyticsHelper.logEvent(activity, "CardScanActivity_FlashLightAuto");
                // setFlashMode and updateFlashButtons must get the same code, or the highlighted
                // button would not match the mode set on the activity.
                activity.setFlashMode(2000);
                activity.updateFlashButtons(2000);
                break;
            case R.id.camera_tv_close_flash:
                AnalyticsHelper.logEvent(activity, "CardScanActivity_FlashLightClose");
                activity.setFlashMode(2001);
                activity.updateFlashButtons(2001);
                break;
            case R.id.camera_tv_open_flash:
                AnalyticsHelper.logEvent(activity, "CardScanActivity_FlashLightDefault");
                activity.setFlashMode(2002);
                activity.updateFlashButtons(2002);
                break;
            case R.id.camera_btn_single:
                AnalyticsHelper.logEvent(activity, "CardScanActivity_SingleSideMode");
                activity.setDoubleSide(false);
                activity.refreshSideMode(false);
                break;
            case R.id.camera_btn_double:
                AnalyticsHelper.logEvent(activity, "CardScanActivity_DoubleSideMode");
                activity.setDoubleSide(true);
                activity.refreshSideMode(true);
                break;
            case R.id.camera_tv_flash_singleside:
                AnalyticsHelper.logEvent(activity, "CardScanActivity_FlashLightSingle");
                // The collapsed flash button hides itself and flashOptionsLayout is shown in its
                // place.
                v.setVisibility(View.GONE);
                activity.flashOptionsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.camera_img_takephoto:
                AnalyticsHelper.logEvent(activity, "CardScanActivity_TakePhotos");
                // The button is disabled before takePicture runs, so a second tap cannot start
                // another capture. The view travels in message.obj to the handler's what-1001
                // case.
                v.setEnabled(false);
                activity.takePicture();
                // the delayed message guards against repeated taps on the shutter button
                final Message message = new Message();
                message.what = 1001;
                message.obj = v;
                activity.handler.sendMessageDelayed(message, 500L);
                break;
            case R.id.camera_tips_scan:
                AnalyticsHelper.logEvent(activity, "CardScanActivity_ScanTips");
                AppUtils.startActivity(activity, ExplainCameraActivity.class);
                break;
            default:
                break;
        }
    }

}

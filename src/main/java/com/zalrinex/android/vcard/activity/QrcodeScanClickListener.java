package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

/**
 * This is the click listener set to the buttons present on the Qrcode scan activity UI.
 */
class QrcodeScanClickListener implements View.OnClickListener {

	/** The activity instance which is the holder of the class. */
	final QrcodeScanActivity activity;

	/**
	 * Initialises member variable.
	 * 
	 * @param activity
	 */
	QrcodeScanClickListener(QrcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycard_button:
			AnalyticsHelper.logEvent(activity,
					"QrCodeScanActivity_MyQrCodeOne");
			activity.goBack();
			break;
		case R.id.flash_icon:
			AnalyticsHelper.logEvent(activity,
					"QrCodeScanActivity_FlashLight");
			// Without flash support only a toast shows, and torchOn keeps its value.
			if (!activity.isSupportCameraFlash()) {
				AppUtils.showShortResToast(2131165849);
			}

			else {
				// Toggles between "off" and "torch". torchOn is updated after the mode and icon so
				// it matches the applied state.
				if (activity.torchOn) {
					activity.setCameraFlashMode("off");
					activity.flashIcon.setImageResource(2130838080);
					activity.torchOn = false;
				} else {
					activity.setCameraFlashMode("torch");
					activity.flashIcon.setImageResource(2130838078);
					activity.torchOn = true;
				}
			}

			break;
		case R.id.tip_text:
		case R.id.scan_hint_image:
			AnalyticsHelper.logEvent(activity, "QrCodeScanActivity_BackPressed");
			activity.onBackPressed();
			break;

		// This case has no break and runs on into default, which only breaks.
		case R.id.menu_icon:
			AnalyticsHelper.logEvent(activity, "QrCodeScanActivity_MoreItem");
			activity.showMoreMenu();

		default:
			break;
		}
	}
}

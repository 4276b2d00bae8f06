/*
 * Exposes result(boolean) to WebView JavaScript; only true starts the activity's cloud-code
 * validation.
 */
package com.zalrinex.android.vcard.activity;

class RegisterCloudValidateJS {

	final RegisterCloudValidateActivity activity;
	
	RegisterCloudValidateJS(RegisterCloudValidateActivity activity) {
		this.activity = activity;
	}

	@android.webkit.JavascriptInterface
	public void result(boolean result) {
		if (result) {
			activity.validateCloudCode();
		}
	}
}

package com.zalrinex.android.vcard.activity;

class RegisterCloudValidateActivity$RegisterCloudValidateJS {

	final RegisterCloudValidateActivity activity;
	
	RegisterCloudValidateActivity$RegisterCloudValidateJS(RegisterCloudValidateActivity activity) {
		this.activity = activity;
	}

	@android.webkit.JavascriptInterface
	public void result(boolean result) {
		if (result) {
			activity.validateCloudCode();
		}
	}
}

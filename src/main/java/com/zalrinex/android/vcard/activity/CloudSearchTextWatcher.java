/*
 * Watches the mobile number input and acts only in afterTextChanged. When the trimmed text is a
 * mobile number other than the user's own, it hides the keyboard and enables the action button.
 */
package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class CloudSearchTextWatcher implements TextWatcher {
	final MyInfoCloudSearchActivity activity;

	CloudSearchTextWatcher(MyInfoCloudSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
		
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// userId is updated on every edit, even when the text is not a valid number.
		activity.userId = editable.toString().trim();
		// The emptiness check uses the untrimmed text, but isMobile checks the trimmed userId.
		if (ValueUtils.isNotEmpty(editable) && ImageLoader.isMobile(activity.userId)) {
			// Typing one's own number shows a toast and leaves the button state as it was.
			if (activity.userId.equals(activity.myMobile)) {
				AppUtils.showShortResToast(R.string.text_not_search_myself, new Object[0]);
			} else {
				activity.inputManager.hideSoftInputFromWindow(activity.mobileInput.getWindowToken(), 0);
				ImageLoader.setButtonState(activity.actionButton, true, R.drawable.custom_button_empty_solid);
			}
		} else {
			// Empty text, or text that isMobile rejects, resets the screen state.
			activity.resetState();
		}
	}
}

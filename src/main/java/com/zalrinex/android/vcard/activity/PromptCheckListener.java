/*
 * When the positive button is pressed, saves from the dialog's checkbox whether the nearby-person
 * prompt should appear again.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.zalrinex.android.util.PreferenceStore;

class PromptCheckListener implements DialogInterface.OnClickListener {

	final CardcaseNearbyPersonActivity activity;
	final CheckBox checkBox;

	PromptCheckListener(CardcaseNearbyPersonActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {
			//prompt check or not
			if(checkBox.isChecked()) {
				// Checked means don't show again, stored as false. Unchecked stores true. Other
				// buttons leave the stored value alone.
				PreferenceStore.getInstance().putBoolean("KEY_IS_NEARBY_PERSON_PROMPT_SHOW", false);
			}else {
				PreferenceStore.getInstance().putBoolean("KEY_IS_NEARBY_PERSON_PROMPT_SHOW", true);
			}
		}
		dialog.dismiss();
	}
}

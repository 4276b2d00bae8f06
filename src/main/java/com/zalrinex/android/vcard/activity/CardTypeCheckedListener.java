/*
 * Maps the checked radio button to activity.selectedFormat: 0 for radio_transverse and 1 for
 * radio_crosswise. TrimDialogClickListener later reads that value.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.RadioGroup;

import com.zalrinex.android.vcard.R;

class CardTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final AddVCardTrimActivity activity;
	CardTypeCheckedListener(AddVCardTrimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the group's current checked id rather than checkedId. Any other id leaves
		// selectedFormat unchanged.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.radio_transverse:
			activity.selectedFormat = 0;
			break;
		case R.id.radio_crosswise:
			activity.selectedFormat = 1;
			break;
		}
	}

}

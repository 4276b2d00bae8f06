/*
 * On the edit button, saves the scanned contact to the contact repository, shows a toast and
 * closes the screen.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.ContactRepository;

class QrcodeScanResultSaveClickListener implements View.OnClickListener {

	final QrcodeScanResultContactDetailsActivity activity;
	
	QrcodeScanResultSaveClickListener(QrcodeScanResultContactDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_contact:
			// The button is disabled first so a quick second tap cannot save twice. It is enabled
			// again only when there is no contact, because a successful save finishes the
			// activity.
			v.setClickable(false);
			if (ValueUtils.isNotNull(activity.contact)) {
				ContactRepository.getInstance().saveContact(activity.contact);
				AppUtils.showShortResToast(2131165790);
				activity.finish();
			} else {
				v.setClickable(true);
			}
			
		default:
			break;
		}
	}

}

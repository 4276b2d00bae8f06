/*
 * Runs the action the user picks in the contact details choice dialog. It compares the tapped
 * row's text with four string resources to dial, send mail, open the contact URL or send an SMS,
 * and then closes the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class QrcodeScanResultActionItemClickListener implements AdapterView.OnItemClickListener {

	final QrcodeScanResultContactDetailsActivity activity;

	QrcodeScanResultActionItemClickListener(
			QrcodeScanResultContactDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each row's view must be a TextView, because any other view type makes this cast throw
		// ClassCastException.
		String selctedString = ((TextView) view).getText().toString();
		// Empty text matches no branch, and text that matches none of the four strings does
		// nothing.
		if (ValueUtils.isNotEmpty(selctedString)
				&& selctedString.equals(activity
						.getString(2131165504))) {
			// The number comes from activity.contactMobile, which the first-field and second-field
			// listeners set before they open the dialog with this same string id.
			ImageLoader.dialNumber(activity, activity.contactMobile);
		} else if (ValueUtils.isNotEmpty(selctedString)
				&& selctedString.equals(activity
						.getString(2131165508))) {
			ImageLoader.sendEmail(activity.contactEmail, activity);
		} else if (ValueUtils.isNotEmpty(selctedString)
				&& selctedString.equals(activity
						.getString(2131165554))) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(activity.contactUrl));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed application can open this address.
			}
		} else if (ValueUtils.isNotEmpty(selctedString)
				&& selctedString.equals(activity.getString(R.string.share_sms))) {
			ImageLoader.sendSms(activity.contactMobile, "", true);
		}
		// This runs after every branch, so the dialog closes even when the text matched nothing.
		activity.choiceDialog.dismiss();
	}
}

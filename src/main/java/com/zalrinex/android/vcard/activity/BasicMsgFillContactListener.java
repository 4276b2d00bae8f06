/*
 * Copies an address chosen in the DatePicker2 singleton into the activity's address views, but
 * only when ImageLoader can parse a city from the selected text.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.widget.xbdialog.DatePicker2;

class BasicMsgFillContactListener implements DialogInterface.OnClickListener {
	final NewBasicMsageActivity activity;

	BasicMsgFillContactListener(NewBasicMsageActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		String fillAddress = DatePicker2.getInstance().getSelectedText();
		// The parsed city is the check: when it is null, none of the three views change, yet the
		// dialog is still dismissed.
		String fillCity = ImageLoader.parseCity(fillAddress);
		if(ValueUtils.isNotNull(fillCity)){
			activity.addressText2.setText(fillAddress);
			// addressText2 gets the full text, districtText gets the district parsed from that
			// text, and provinceText gets the city.
			activity.districtText.setText(ImageLoader.parseDistrict(fillAddress));
			activity.provinceText.setText(fillCity);
		}
		dialogInterface.dismiss();
	}
}

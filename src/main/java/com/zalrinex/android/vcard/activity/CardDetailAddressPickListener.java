/*
 * Fills the edit screen's address views from the text selected in the DatePicker2 singleton. All
 * three are skipped when ImageLoader.parseCity finds no city.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.widget.xbdialog.DatePicker2;

@SuppressWarnings("all")
class CardDetailAddressPickListener implements DialogInterface.OnClickListener {
	
	final NewCardDetailUserEditActivity activity;
	
	CardDetailAddressPickListener(NewCardDetailUserEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int i) {
		String fillAddress = DatePicker2.getInstance().getSelectedText();
		String fillCity = ImageLoader.parseCity(fillAddress);
		if(ValueUtils.isNotNull(fillCity)){
			// tvUserDetail1 takes the full text, tvUserDetail3 takes the parsed district and
			// tvMobile takes the parsed city. The dialog is dismissed whichever way the check
			// goes.
			activity.tvUserDetail1.setText(fillAddress);
			activity.tvUserDetail3.setText(ImageLoader.parseDistrict(fillAddress));
			activity.tvMobile.setText(fillCity);
		}
		dialog.dismiss();
	}
}

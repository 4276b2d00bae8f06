package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.vcard.widget.xbdialog.GenderPicker;

class BasicMsgChooseOkListener implements DialogInterface.OnClickListener {
	final NewBasicMsageActivity activity;

	BasicMsgChooseOkListener(NewBasicMsageActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The picked gender's text goes to the gender row (addressText), from which saveUserInfo
		// reads the sex.
		activity.addressText.setText(GenderPicker.getInstance().getSelectedText());
		dialogInterface.dismiss();
	}
}

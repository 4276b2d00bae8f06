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
		// Both values come from the GenderPicker singleton. The shown text goes to emailText and
		// the value goes to headPath.
		activity.emailText.setText(GenderPicker.getInstance().getSelectedText());
		activity.headPath = GenderPicker.getInstance().getSelectedValue();
		dialogInterface.dismiss();
	}
}

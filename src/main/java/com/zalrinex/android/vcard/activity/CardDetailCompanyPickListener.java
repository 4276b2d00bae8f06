package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.vcard.widget.xbdialog.GenderPicker;

@SuppressWarnings("all")
class CardDetailCompanyPickListener implements DialogInterface.OnClickListener {

	final NewCardDetailUserEditActivity activity;

	CardDetailCompanyPickListener(NewCardDetailUserEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Both values come from the GenderPicker singleton, whatever button was pressed. The text
		// goes to tvRole and the value goes to headImageUrl.
		activity.tvRole.setText(GenderPicker.getInstance().getSelectedText());
		activity.headImageUrl = GenderPicker.getInstance().getSelectedValue();
		dialogInterface.dismiss();
	}
	
}

/*
 * Item click handler for the activity's type dialog. Whatever position is tapped, it ends by
 * dismissing the dialog held in the activity's typeDialog field.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {

	final MyCardDetailEditActivity activity;

	DropdownItemClickListener(MyCardDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("INTENT_CODE_NAME", 2044);
		activity.typeDialog.dismiss();
	}

}

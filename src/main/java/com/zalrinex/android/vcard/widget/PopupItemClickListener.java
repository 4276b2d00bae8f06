/*
 * Passes the clicked row's adapter entry to the popup's pick listener, then dismisses the popup
 * only when its dismissOnPick flag is set.
 */
package com.zalrinex.android.vcard.widget;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

	final ItemPickerPopup popup;

	PopupItemClickListener(ItemPickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.popup.pickListener.onItemPicked(this.popup.adapter.getEntry(position));
		if(this.popup.dismissOnPick) {
			this.popup.dismiss();
		}
	}

}

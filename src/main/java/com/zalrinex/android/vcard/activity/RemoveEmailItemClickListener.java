/*
 * Delete handler bound to one email row. Clicking removes that row from the email container, which
 * lowers the child count that the add-email limit checks.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;

class RemoveEmailItemClickListener implements View.OnClickListener {

	final MyCardDetailEditActivity activity;
	final NewCardInfomationEditItemView view;

	RemoveEmailItemClickListener(MyCardDetailEditActivity activity,NewCardInfomationEditItemView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		activity.emailContainer.removeView(view);
	}
}

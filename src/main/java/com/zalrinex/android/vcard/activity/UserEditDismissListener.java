/*
 * Dismiss listener that resets the drawables of the view it was built with to a single right-side
 * icon, clearing the other three sides; the view must be a TextView.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

class UserEditDismissListener implements DialogInterface.OnDismissListener {
	final MyCardUserEditActivity activity;
	final View view;
	
	UserEditDismissListener(MyCardUserEditActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		((TextView) view).setCompoundDrawablesWithIntrinsicBounds(
				0, 0, 2130837828, 0);			
	}
}

/*
 * Click listener bound to one entry row. A click removes that itemView from the LinearLayout it
 * was created with, so each row needs its own instance carrying its own layout and view.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.zalrinex.android.vcard.widget.NewCardUserDetailEditItemView;

@SuppressWarnings("all")
class CardDetailRemoveFieldListener implements View.OnClickListener {

	final NewCardDetailUserEditActivity activity;
	final LinearLayout layout;
	final NewCardUserDetailEditItemView itemView;

	CardDetailRemoveFieldListener(NewCardDetailUserEditActivity activity, LinearLayout layout,NewCardUserDetailEditItemView itemView){
		this.activity = activity;
		this.layout = layout;
		this.itemView = itemView;
	}
	@Override
	public void onClick(View view) {
		layout.removeView(itemView);
	}
}

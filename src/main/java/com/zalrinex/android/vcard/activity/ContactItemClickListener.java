/*
 * Handles taps on the tag grid by reading the tapped position's string from the detail view's
 * current tagAdapter and passing it to the activity's openUserHead.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener
{
	final CardcaseDetailView cardView;

	ContactItemClickListener(CardcaseDetailView detailView)
	{
		cardView = detailView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String sourceItem = cardView.tagAdapter.getItemString(position);
		cardView.activity.openUserHead(sourceItem);
	}
}

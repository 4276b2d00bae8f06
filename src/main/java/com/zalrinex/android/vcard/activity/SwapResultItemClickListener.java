/*
 * Item click listener that toggles the tapped row in the activity's adapter, passing the row
 * position unchanged.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class SwapResultItemClickListener implements AdapterView.OnItemClickListener {
	final MyCardSwapResultActivity activity;
	
	SwapResultItemClickListener(MyCardSwapResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		activity.adapter.toggleItem(position);
	}

}

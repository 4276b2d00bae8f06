/*
 * Click listener that acts like the back key by calling the activity's onBackPressed.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

class SwapBackClickListener implements View.OnClickListener {
	final MyCardSwapActivity activity;
	
	SwapBackClickListener(MyCardSwapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}

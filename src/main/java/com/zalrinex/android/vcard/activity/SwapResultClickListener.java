/*
 * Click listener for the swap result screen: the action button changes its label and starts a
 * background save task, and other view ids are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class SwapResultClickListener implements View.OnClickListener {
	final MyCardSwapResultActivity activity;
	
	SwapResultClickListener(MyCardSwapResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.swap_result_action_btn:
			ImageLoader.setTextResource(activity.actionButton, 
					2131296295);
			new SwapResultSaveTask(this).execute();
			
			
			break;
		}
	}

}

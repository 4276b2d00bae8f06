/*
 * Routes the trim screen's buttons: button0 reopens AddVCardCameraActivity and completeButton
 * calls completeTrim on the activity.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

class TrimClickListener implements android.view.View.OnClickListener {
	final AddVCardTrimActivity activity;
	
	TrimClickListener(AddVCardTrimActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button0:
				Intent intent = activity.getIntent();
	            // The activity's own intent is forwarded when it exists. Only a newly created
	            // fallback intent gets INTENT_CODE_NAME from codeName, and an existing intent is
	            // passed on unchanged.
	            if(ValueUtils.isNull(intent)){
	            	intent = new Intent();
	            	intent.putExtra("INTENT_CODE_NAME", activity.codeName);
	            }
	            
				AppUtils.startActivity(activity, AddVCardCameraActivity.class, intent, true);
				break;
			case R.id.completeButton:
				activity.completeTrim();
				break;
		}
	}

}

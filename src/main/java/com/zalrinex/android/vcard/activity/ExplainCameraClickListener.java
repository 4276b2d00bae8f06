/*
 * Opens ExplainCameraActivity from the trim screen on any click, without checking which view was
 * clicked.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;

class ExplainCameraClickListener implements View.OnClickListener {
	
	final AddVCardTrimActivity activity;
	 
    ExplainCameraClickListener(AddVCardTrimActivity activity){
    	this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	AppUtils.startActivity(activity, ExplainCameraActivity.class);
    }
}

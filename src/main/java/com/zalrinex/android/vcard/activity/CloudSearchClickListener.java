/*
 * Routes clicks on the cloud search screen. The send-request button calls onActionClick, and the
 * clear icon opens ChooseBookContactActivity with INTENT_CODE_NAME 2039 for a result under request
 * code 1001.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.vcard.R;

class CloudSearchClickListener implements View.OnClickListener {

	final MyInfoCloudSearchActivity activity;
	
	CloudSearchClickListener(MyInfoCloudSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_sendRequestToAddContact: {
			activity.onActionClick();
			break;
		}
		case R.id.iv_input_clear: {
			Intent intent = new Intent(activity, ChooseBookContactActivity.class);
			intent.putExtra("INTENT_CODE_NAME", 2039);
			activity.startActivityForResult(intent, 1001);
			// resetState runs right after the launch, before any result comes back.
			activity.resetState();
			break;
		}
		default:
			break;
		}
	
	}

}

/*
 * Starts NewVipKnowCardRuleActivity, NewVipKnowClassActivity or NewVipPromoteClassActivity with an
 * explicit Intent, depending on which of the three buttons was tapped; any other view id is
 * ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.vcard.R;

class VipClassNavigationClickListener implements View.OnClickListener {

	final NewVipClassActivity activity;
	
	VipClassNavigationClickListener(NewVipClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_class_know_score_button:
			// No extras are added, so each screen starts from the bare intent.
			activity.startActivity(new Intent(activity, NewVipKnowCardRuleActivity.class));
			break;
		case R.id.vip_class_know_button:
			activity.startActivity(new Intent(activity, NewVipKnowClassActivity.class));
			break;
		case R.id.vip_class_promote_button:
			activity.startActivity(new Intent(activity, NewVipPromoteClassActivity.class));
			break;
		default:
			break;
		}
	}

}

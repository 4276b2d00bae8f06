package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.vcard.R;

/**
 * Routes each VIP navigation button to its own screen. Unknown view ids are ignored.
 */
class VipClassNavigationClickListener implements View.OnClickListener {

	final NewVipClassActivity activity;
	
	VipClassNavigationClickListener(NewVipClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vcard_book_vip_know_rule:
			activity.startActivity(new Intent(activity, NewVipKnowCardRuleActivity.class));
			break;
		case R.id.vcard_book_vip_know_card:
			activity.startActivity(new Intent(activity, NewVipKnowClassActivity.class));
			break;
		case R.id.vcard_book_vip_promote_card:
			activity.startActivity(new Intent(activity, NewVipPromoteClassActivity.class));
			break;
		default:
			break;
		}
	}

}

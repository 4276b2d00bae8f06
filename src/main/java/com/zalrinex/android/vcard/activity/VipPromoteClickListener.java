/*
 * The promote button opens RecommendCardToFriendActivity through AppUtils.startActivity, which
 * leads from the VIP promotion screen to card recommendation; clicks on any other view are
 * ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class VipPromoteClickListener implements View.OnClickListener {

	final NewVipPromoteClassActivity activity;
	
	VipPromoteClickListener(NewVipPromoteClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_promote_promote_button:
			AppUtils.startActivity(activity, RecommendCardToFriendActivity.class);
			break;

		default:
			break;
		}
	}

}

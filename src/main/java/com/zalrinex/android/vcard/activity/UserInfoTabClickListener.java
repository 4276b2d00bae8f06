/*
 * Maps the two tab headers to pages 0 and 1 of the activity's ViewPager. Other view ids are
 * ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;

class UserInfoTabClickListener implements View.OnClickListener {

	final CardcaseLocalUserInfoActivity activity;

	UserInfoTabClickListener(CardcaseLocalUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch(id) {
		case R.id.first_tab:{
			activity.viewPager.setCurrentItem(0);
		}break;
		case R.id.second_tab:{
			activity.viewPager.setCurrentItem(1);
		}break;
		}
	}
}

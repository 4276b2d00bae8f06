/*
 * The official listing title opens NewWeOfficalJoinActivity, and the album listing title opens
 * NewWeOfficialEstablishActivity. The action button only shows the toast that the establish screen
 * also uses.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

class WeOfficialOrAlbumClickListener implements View.OnClickListener {

	final NewWeOfficialOrAlbumActivity activity;
	
	WeOfficialOrAlbumClickListener(NewWeOfficialOrAlbumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_official_listing_title:
			AppUtils.startActivity(activity, NewWeOfficalJoinActivity.class);
			break;
			
		case R.id.tv_album_listing_title:
			AppUtils.startActivity(activity, NewWeOfficialEstablishActivity.class);
			break;
			
		case R.id.bt_action_button:
			AppUtils.showShortResToast(2131166636);
			break;
			
		default:
			break;
		}
	}

}

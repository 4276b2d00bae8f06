package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.vcard.R;

/**
 * This is the click listener applied to the buttons for sharing the vCard
 * over various sharing targets.
 */
class UserRecommendShareTargetClickListener implements View.OnClickListener {
	
	/**An instance of the activity which is the holder of this class.*/
	final NewUserRecommendActivity activity;
	/**Title to be sent while sharing*/
	private String title;
	/**Content to be sent while sharing*/
	private String content;
	
	/**
	 * Initialises the member variables.
	 * @param activity
	 * @param title
	 * @param content
	 */
	public UserRecommendShareTargetClickListener(
			NewUserRecommendActivity activity, String title, String content) {
		this.activity = activity;
		this.title = title;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_recommend_qq_layout:
		case R.id.user_recommend_tencent_weibo_layout:
		case R.id.user_recommend_weibo_layout:
			// This changes the activity's shared intent. The ACTION_SEND action stays set for any
			// later share, email included.
			activity.shareIntent.setAction(Intent.ACTION_SEND);
			// falls through to start the share intent
		case R.id.user_recommend_mail_layout:
			// Email reaches here directly and uses shareIntent with whatever action it already
			// holds.
			activity.startShareIntent(activity.shareText, title, content);
			break;
		default:
			break;
		}
	}
}

/*
 * Handles the three share buttons of the recommend screen. SMS opens RecommendSMSSendActivity, and
 * each of the two WeChat buttons builds a share request and sends it through the activity's WeChat
 * API. Every tap is animated and logged as an analytics event first.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

/**
 * This is the click listener applied to the buttons for sharing the vCard.
 */
class UserRecommendShareClickListener implements View.OnClickListener {

	/**The activity instance representing the holder of outer class*/
	final NewUserRecommendActivity activity;

	/**
	 * Initialises the member variables.
	 *
	 * @param activity
	 */
	UserRecommendShareClickListener(NewUserRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageLoader.animateClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.user_recommend_mms_layout:
			AnalyticsHelper.logEvent(activity.getBaseContext(),
					"ShareActivity_SendSms");
			// Only code 2037 is passed on to the SMS screen, under INTENT_CODE_NAME; any other
			// code starts that screen without extras.
			if (activity.intentCode == 2037) {
				intent = new Intent();
				intent.putExtra("INTENT_CODE_NAME", 2037);
				AppUtils.startActivity(activity,
						RecommendSMSSendActivity.class, intent);

			} else {
				AppUtils.startActivity(activity,
						RecommendSMSSendActivity.class);
			}

			break;

		case R.id.user_recommend_wechat_layout:
			AnalyticsHelper.logEvent(activity.getBaseContext(),
					"ShareActivity_WeChat");
			ImageLoader.animateClick(v);
			// The timeline button below passes true instead; a null request skips the send.
			SendMessageToWX.Req req = activity.createShareRequest(false);
			if (ValueUtils.isNotNull(req)) {
				// On both WeChat paths, the share intent goes to handleIntent with wxEventHandler
				// before sendReq runs.
				activity.wxApi.handleIntent(activity.shareIntent,
						activity.wxEventHandler);
				activity.wxApi.sendReq(req);
			}
			break;
		case R.id.user_recommend_wechat_timeline_layout:
			AnalyticsHelper.logEvent(activity,
					"ShareActivity_WeChatFriend");
			ImageLoader.animateClick(v);
			// req comes from the case above: all cases share the switch block's scope, so it is
			// assigned here without a new declaration.
			req = activity.createShareRequest(true);
			if (ValueUtils.isNotNull(req)) {
				activity.wxApi.handleIntent(activity.shareIntent,
						activity.wxEventHandler);
				activity.wxApi.sendReq(req);
			}
			break;
		default:
			break;
		}
	}
}

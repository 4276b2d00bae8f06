package com.zalrinex.android.vcard.activity;

import android.util.Log;

import com.zalrinex.android.util.AppUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * This is the callback interface invoked to handle vCard sharing on WeChat.
 */
class WeChatShareResultHandler implements IWXAPIEventHandler {

	/**The activity instance which is the holder of outer class*/
	final NewUserRecommendActivity activity;
	
	WeChatShareResultHandler(NewUserRecommendActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The request and response paths behave the same. Each logs under the activity's TAG and shows
	 * the same short toast, whatever the response carries.
	 */
	@Override
	public void onReq(BaseReq req) {
		Log.i(NewUserRecommendActivity.TAG, "分享微信成功！");
		AppUtils.showShortResToast(2131166373);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i(NewUserRecommendActivity.TAG, "分享微信成功！");
		AppUtils.showShortResToast(2131166373);
	}
}

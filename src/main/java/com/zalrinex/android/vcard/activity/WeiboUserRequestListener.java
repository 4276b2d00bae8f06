/*
 * Receives the Weibo user lookup. A non-empty response that parses into a WeiboUser stores the
 * screen name and a profile URL on the activity's userInfo. It then flags the activity edited,
 * refreshes the screen and saves the session. IO and API errors are only printed.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model.bean.WeiboUser;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

class WeiboUserRequestListener implements RequestListener
{
	final WeiboAuthCallback callback;

	WeiboUserRequestListener(WeiboAuthCallback authCallback)
	{
		callback = authCallback;
	}

	@Override
	public void onComplete(String response)
	{
		if (ValueUtils.isNotEmpty(response))
		{
			WeiboUser weiboUser = JsonUtils.fromJson2(response, WeiboUser.class);
			if (ValueUtils.isNotNull(weiboUser))
			{
				callback.cardView.activity.isEdited = true;
				callback.cardView.activity.userInfo.setSinaWeiboNo(weiboUser.getScreenName());
				// The profile URL is a fixed prefix followed by the numeric uid from the response.
				callback.cardView.activity.userInfo.setSinaWeiboUrl("http://weibo.com/u/" + weiboUser.getUid());
				// Refresh runs after both setters so the redraw shows the new values; the session
				// is saved last.
				callback.cardView.activity.refreshUserInfo();
				AppSession.getInstance().save();
			}
		}
	}

	@Override
	public void onIOException(IOException e)
	{
		e.printStackTrace();
	}

	@Override
	public void onError(WeiboException e)
	{
		e.printStackTrace();
	}
}

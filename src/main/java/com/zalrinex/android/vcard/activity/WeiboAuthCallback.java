/*
 * Receives the Weibo authorization result for a detail view. On completion it builds an access
 * token from the returned bundle and stores it on the view. If the session is valid, it requests
 * the user's profile by uid through WeiboUserRequestListener. Errors, exceptions and cancel each
 * show a short toast.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;

class WeiboAuthCallback implements WeiboAuthListener
{
	final CardcaseDetailView cardView;

	WeiboAuthCallback(CardcaseDetailView detailView)
	{
		cardView = detailView;
	}

	private void handleAuthResult(Bundle values)
	{
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		// expires_in arrives as a string and is passed to Oauth2AccessToken as is.
		cardView.accessToken = new Oauth2AccessToken(token, expires_in);
		String uid = values.getString("uid");
		
		// An invalid session ends here with no toast and no profile request.
		if (cardView.accessToken.isSessionValid())
		{
			UsersAPI umAPI = new UsersAPI(cardView.accessToken);
			// uid is parsed as a long, so the bundle must hold a numeric uid.
			umAPI.show(Long.parseLong(uid), new WeiboUserRequestListener(this));
		}
	}

	@Override
	public void onComplete(Bundle values)
	{
		handleAuthResult(values);
	}

	@Override
	public void onError(WeiboDialogError e)
	{
		AppUtils.showShortResToast(R.string.err_connect_weibo);
	}

	@Override
	public void onCancel()
	{
		AppUtils.showShortResToast(R.string.txt_cancel_auth);
	}

	@Override
	public void onWeiboException(WeiboException e)
	{
		AppUtils.showShortResToast(R.string.err_connect_weibo);
	}
}

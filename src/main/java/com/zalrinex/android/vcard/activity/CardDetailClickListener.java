/*
 * Handles taps on the three bottom tab items of a detail view by view id. The card tab starts
 * Weibo authorization, with the view's authListener receiving the outcome. The user and my tabs
 * open CardcaseBindPartnerActivity for a result with request code 1011. The intent carries an
 * INTENT_CODE_NAME extra of 2041 for the user tab and 2042 for the my tab.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.vcard.R;
import com.weibo.sdk.android.Weibo;

class CardDetailClickListener implements View.OnClickListener
{
	final CardcaseDetailView cardView;

	CardDetailClickListener(CardcaseDetailView detailView)
	{
		cardView = detailView;
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.bottom_tabbar_item_card_layout)
		{
			cardView.weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.app-site.example");
			cardView.weibo.authorize(cardView.activity, cardView.authListener);
		}
		else
		{
			Intent intent = new Intent(cardView.activity, CardcaseBindPartnerActivity.class);
			// SINGLE_TOP reuses the bind activity if it is already on top, instead of stacking a
			// second copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			if (view.getId() == R.id.bottom_tabbar_item_my_layout)
			{
				intent.putExtra("INTENT_CODE_NAME", 2042);
			}
			else if (view.getId() == R.id.bottom_tabbar_item_user_layout)
			{
				intent.putExtra("INTENT_CODE_NAME", 2041);
			}

			cardView.activity.startActivityForResult(intent, 1011);
		}
	}
}

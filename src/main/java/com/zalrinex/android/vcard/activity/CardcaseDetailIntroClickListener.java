/*
 * When the intro text is tapped, opens CommonIntroActivity with that text and a self-intro title;
 * an empty intro does nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

class CardcaseDetailIntroClickListener implements View.OnClickListener
{
	final CardcaseDetailView cardView;

	CardcaseDetailIntroClickListener(CardcaseDetailView detailView)
	{
		cardView = detailView;
	}

	@Override
	public void onClick(View view)
	{
		// The text is read from the TextView at tap time, so it is whatever bindCardInfo last set.
		String intro = cardView.introText.getText().toString();
		
		if (ValueUtils.isNotEmpty(intro))
		{
			Intent intent = new Intent();
			intent.putExtra("INTENT_KEY_TITLE_NAME", cardView.activity.getString(R.string.label_self_intro));
			intent.putExtra("INTENT_KEY_INTRO", intro);
			AppUtils.startActivity(cardView.activity, CommonIntroActivity.class, intent);
		}
	}
}

/*
 * Delayed callback that opens the profile URL for the tapped icon's index. Index 0 uses
 * getSinaWeiboUrl, 1 getTencentWeiboUrl and 2 getTencentQQUrl, each only when non-empty. The URL
 * is read from the activity's userInfo when the callback fires, not at tap time, so it sees any
 * change made in between.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.common.util.Callback;

class GradeImageOpenCallback implements Callback
{
	final GradeImageClickListener listener;

	GradeImageOpenCallback(GradeImageClickListener gradeImageClickListener)
	{
		listener = gradeImageClickListener;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onTick()
	{
	}

	@Override
	public void onFinish()
	{
		// Any other index, or an empty URL, opens nothing.
		if (listener.gradeIndex == 0)
		{
			if (ValueUtils.isNotEmpty(listener.adapter.cardView.activity.userInfo.getSinaWeiboUrl()))
			{
				listener.adapter.cardView.activity.openUrl(listener.adapter.cardView.activity.userInfo.getSinaWeiboUrl());
			}
		}
		else if (listener.gradeIndex == 1)
		{
			if (ValueUtils.isNotEmpty(listener.adapter.cardView.activity.userInfo.getTencentWeiboUrl()))
			{
				listener.adapter.cardView.activity.openUrl(listener.adapter.cardView.activity.userInfo.getTencentWeiboUrl());
			}
		}
		else if (listener.gradeIndex == 2)
		{
			if (ValueUtils.isNotEmpty(listener.adapter.cardView.activity.userInfo.getTencentQQUrl()))
			{
				listener.adapter.cardView.activity.openUrl(listener.adapter.cardView.activity.userInfo.getTencentQQUrl());
			}
		}
	}
}

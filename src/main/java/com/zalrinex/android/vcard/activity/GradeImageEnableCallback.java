/*
 * Delayed callback that re-enables the icon its listener disabled; only onFinish acts, and the
 * start and tick hooks are empty.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

class GradeImageEnableCallback implements Callback
{
	final GradeImageClickListener listener;

	GradeImageEnableCallback(GradeImageClickListener gradeImageClickListener)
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
		this.listener.imageView.setEnabled(true);
	}
}

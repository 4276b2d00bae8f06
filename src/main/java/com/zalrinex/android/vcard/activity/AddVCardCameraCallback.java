/*
 * Callback tied to one AddVCardCameraActivity that acts only at finish, when it hides that
 * activity's progress view with GONE; the start and tick hooks do nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.common.util.Callback;

class AddVCardCameraCallback implements Callback
{
	final AddVCardCameraActivity activity;

	AddVCardCameraCallback(AddVCardCameraActivity vCardCameraActivity)
	{
		activity = vCardCameraActivity;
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
		activity.progressView.setVisibility(View.GONE);
	}

}

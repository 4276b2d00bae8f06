/*
 * Handles a tap on one grid icon. With no network it shows a toast. Otherwise it disables the
 * icon, schedules the re-enable after 2000 ms and schedules the link opening with no delay.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.ImageView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.vcard.R;

class GradeImageClickListener implements View.OnClickListener
{
	final GradeImageAdapter adapter;
	final ImageView imageView;
	/**
	 * The adapter position; GradeImageOpenCallback uses it to pick which URL to open.
	 */
	final int gradeIndex;

	GradeImageClickListener(GradeImageAdapter gradeImageAdapter, ImageView view, int index)
	{
		adapter = gradeImageAdapter;
		imageView = view;
		gradeIndex = index;
	}

	@Override
	public void onClick(View view)
	{
		if (!NetworkUtils.isNetworkAvailable(adapter.cardView.activity))
		{
			AppUtils.showShortResToast(R.string.err_connect_network);
		}
		else
		{
			// Block repeated taps for two seconds while the link opens
			imageView.setEnabled(false);
			AppUtils.postDelayed(2000, new GradeImageEnableCallback(this));
			AppUtils.postDelayed(0, new GradeImageOpenCallback(this));
		}
	}
}

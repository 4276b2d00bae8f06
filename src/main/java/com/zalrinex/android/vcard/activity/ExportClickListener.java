/*
 * Routes clicks on three export-screen buttons by view id and logs an analytics event for each.
 * The share and export buttons call setExportEnabled with false and true. The choice button flips
 * exportFlag and applies the new value to the select-all text and to every item. Any other id does
 * nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class ExportClickListener implements View.OnClickListener
{
	final CardcaseExportActivity activity;

	ExportClickListener(CardcaseExportActivity act)
	{
		this.activity = act;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.cardcase_detail_share:
				AnalyticsHelper.logEvent(this.activity.getBaseContext(), "ImportExportActivity_ImportFromSdCard");
				activity.setExportEnabled(false);
				break;

			case R.id.cardcase_detail_export:
				AnalyticsHelper.logEvent(this.activity.getBaseContext(), "ImportExportActivity_ExportToSdCard");
				activity.setExportEnabled(true);
				break;

			case R.id.cardcase_detail_choice:
				AnalyticsHelper.logEvent(this.activity.getBaseContext(), "ImportExportActivity_CancelSelect");
				// Toggled before use, so a first tap with exportFlag false checks every item.
				activity.exportFlag = !activity.exportFlag;
				activity.setSelectAllText(activity.exportFlag);
				activity.adapter.setAllChecked(activity.exportFlag);
				break;
		}
	}
}

/*
 * Single-choice list handler. A tap marks the row selected in the adapter and stores its position
 * as the activity's pendingMode, so pendingMode always equals the last tapped row index.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.adapter.SingleChoiceAdapter;

class ExportAdapterItemClickListener implements AdapterView.OnItemClickListener
{
	final CardcaseExportActivity activity;
	final SingleChoiceAdapter adapter;

	ExportAdapterItemClickListener(CardcaseExportActivity act, SingleChoiceAdapter sca)
	{
		activity = act;
		adapter = sca;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		adapter.setSelectedIndex(position);
		activity.pendingMode = position;
	}
}

/*
 * Toggles a row's checkbox in the export list and mirrors it into the adapter; row 0 acts as
 * select-all.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.adapter.GroupSelectViewHolder;

class ExportItemClickListener implements AdapterView.OnItemClickListener
{
	final CardcaseExportActivity activity;

	ExportItemClickListener(CardcaseExportActivity act)
	{
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row's tag must be a GroupSelectViewHolder, or the cast fails.
		GroupSelectViewHolder holder = (GroupSelectViewHolder)view.getTag();
		holder.checkBox.toggle();
		boolean checked = holder.checkBox.isChecked();

		// Row 0 checks or clears every item. Clearing any other row also clears row 0: e.g.
		// clearing row 3 after select-all leaves rows 1, 2 and 4 on and row 0 off.
		if (position == 0)
		{
			activity.adapter.setAllChecked(checked);
			activity.setSelectAllText(checked);
		}
		else
		{
			activity.adapter.setItemChecked(position, checked);

			if (!checked)
			{
				activity.adapter.setItemChecked(0, false);
			}
		}
		
		// Any remaining selection sets the select-all text to true, even after row 0 set it false
		// above.
		if (activity.adapter.getSelectedItems().size() > 0)
		{
			activity.setSelectAllText(true);
		}
		
		activity.adapter.notifyDataSetChanged();
	}
}

/*
 * Loads the export list off the main thread and hands it to the activity's adapter with every item
 * checked. Source code 2015 takes groups from ContactRepository; any other code takes cards from
 * CardCache. Each branch also sets the three export file names on the activity. Position 0 is
 * always an added all entry with id -10.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.contacts.ContactRepository;
import com.zalrinex.android.vcard.model.FilterItem;

import java.util.ArrayList;

class ExportLoadTask extends AsyncTask<Void, Void, ArrayList<FilterItem>>
{
	final CardcaseExportActivity activity;
	
	ExportLoadTask(CardcaseExportActivity act)
	{
		super();
		activity = act;
	}

	protected ArrayList<FilterItem> loadExportList(Void... params)
	{
		ArrayList<FilterItem> list = new ArrayList<FilterItem>();

		// The file names are chosen here, before the list loads, so they match the list source.
		if (this.activity.sourceCode == 2015)
		{
			this.activity.groupName = "contacts_book_export.xls";
			this.activity.nameKey = "contacts_book_csv.csv";
			this.activity.fileKey = "contacts_book_vcf.vcf";
			list = ContactRepository.getInstance().getGroupsTrimmed(true);
			// Inserted at index 0 so that ExportItemClickListener can treat position 0 as
			// select-all. Its count comes from getContactCount(false), not from the group list.
			list.add(0, new FilterItem(-10, activity.getString(R.string.window_title_all_people), ContactRepository.getInstance().getContactCount(false), null));
		}
		else
		{
			this.activity.groupName = "contacts_vcard_export.xls";
			this.activity.nameKey = "contacts_vcard_csv.csv";
			this.activity.fileKey = "contacts_vcard_vcf.vcf";
			list = CardCache.getInstance().getCards(true);
			list.add(0, new FilterItem(-10, activity.getString(R.string.window_title_all_card), CardCache.getInstance().getCardCount(), null));
		}

		return list;
	}
    
	protected void showExportList(ArrayList<FilterItem> list)
	{
		// Runs on the UI thread via onPostExecute. setAllChecked comes after setItems so that the
		// new items, row 0 included, start checked.
		activity.adapter.setItems(list);
		activity.adapter.setAllChecked(true);
	}

	@Override
	protected ArrayList<FilterItem> doInBackground(Void[] params)
	{
		return loadExportList(params);
	}

	@Override
	protected void onPostExecute(ArrayList<FilterItem> result)
	{
		showExportList(result);
	}
}

/*
 * Reads the group list from the shared CardCache off the UI thread and hands it to the activity's
 * adapter once the read is done.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.FilterItem;

import java.util.ArrayList;

class GroupLoadTask extends AsyncTask<Void, Void, ArrayList<FilterItem>>{

	final CardcaseGroupManageActivity activity;

	GroupLoadTask(CardcaseGroupManageActivity activity) {
		this.activity = activity;
	}

    @Override
    protected ArrayList<FilterItem> doInBackground(Void... params) {
    	ArrayList<FilterItem> groups = CardCache.getInstance().getGroupItems();
        return groups;
    }

    @Override
    protected void onPostExecute(ArrayList<FilterItem> result) {
    	// onPostExecute runs on the UI thread, so the adapter is only updated there.
    	activity.groupAdapter.setItems(result);
    }            	
}

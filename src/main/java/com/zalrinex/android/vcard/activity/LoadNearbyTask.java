/*
 * Parses a JSON list of nearby people in the background, drops every entry whose account id is the
 * current user's, then gives the rest to the activity's adapter and closes the progress dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.NearbyPerson;

import java.lang.reflect.Type;
import java.util.ArrayList;

class LoadNearbyTask extends AsyncTask<Void, Void, ArrayList<NearbyPerson>>{

	final NewNearbyPeopleActivity activity;
	final String json;

	LoadNearbyTask(NewNearbyPeopleActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

    @Override
    protected ArrayList<NearbyPerson> doInBackground(Void... params) {
    	
		ArrayList<NearbyPerson> persons = new ArrayList<NearbyPerson>();
		// When isValid rejects the JSON, an empty list is returned, and the adapter still receives
		// it.
		if(ImageLoader.isValid(json)) {
			
			// The TypeToken subclass captures ArrayList<NearbyPerson>, so the parser builds typed
			// elements instead of generic maps.
			Type listType = new NearbyPersonListType(this).getType();
			ArrayList<NearbyPerson> list = (ArrayList<NearbyPerson>)JsonUtils
					.fromJsonType(json, listType);
			// Entries whose account id matches the session's are skipped. For example, ids 5, 7, 5
			// with own id 5 leave only 7.
			long accountId = AppSession.getSession().getAccountId();
			final int size = list.size();
			for(int index = 0; index < size; index++) {
				final NearbyPerson person = list.get(index);
				if(person.getAccountId() != accountId) {
					persons.add(person);
				}
			}
		}

        return persons;
    }

    @Override
    protected void onPostExecute(ArrayList<NearbyPerson> result) {
    	activity.adapter.setItems(result);
    	AppUtils.dismissProgress();
    }            	
}

/*
 * Reads the cached recommendation list on a background thread, then on the UI thread shows it at
 * once and starts a refresh. The cache entry is a JSON array decoded through
 * CachedContactListType. When the entry is empty the task starts a contact upload instead and
 * yields null.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.vcard.model.ContactInfo;

class CachedContactsLoadTask extends AsyncTask<Void, Void, ArrayList<ContactInfo>> {

    final RecommendToFriendActivity activity;

    CachedContactsLoadTask(RecommendToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<ContactInfo> doInBackground(Void... params) {
        return readCachedContacts(params);
    }

    protected ArrayList<ContactInfo> readCachedContacts(Void... params) {
        ArrayList<ContactInfo> cachedContacts = null;
        String recommendListJson = activity.cacheStore.getStringOrEmpty("KEY_RECOMMEND_FRIEND_VCARD_USER_LIST");
        if (ValueUtils.isNotEmpty(recommendListJson)) {
            Type contactType = new CachedContactListType(this).getType();
            cachedContacts = (ArrayList<ContactInfo>) JsonUtils.fromJsonType(recommendListJson, contactType);
        } else {
            activity.uploadContacts();
        }
        return cachedContacts;
    }

    @Override
    protected void onPostExecute(ArrayList<ContactInfo> cachedContacts) {
        onCachedContactsLoaded(cachedContacts);
    }

    protected void onCachedContactsLoaded(ArrayList<ContactInfo> cachedContacts) {
        // Resetting first means allItems is never null after this runs. A null result leaves it
        // empty with no page shown, and RecommendContactsLoadTask later checks for that empty list
        // to decide whether to show the page itself.
        activity.allItems = new ArrayList<ContactInfo>();
        if (ValueUtils.isNotNull(cachedContacts)) {
            // display the list immediately
            activity.allItems = cachedContacts;
            activity.showPage();

            // refresh recommendations in background when first displaying the list
            RecommendListRefreshTask refreshTask = new RecommendListRefreshTask(this);
            refreshTask.execute();
        }
    }
}

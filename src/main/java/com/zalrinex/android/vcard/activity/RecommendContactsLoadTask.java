/*
 * Builds the two lists behind the recommendation screen from a server response, then refreshes the
 * display. In the background it stores the parsed vCard users in vcardList and asks
 * ContactRepository for local contacts outside that list, storing them in contactList. The task's
 * own result is always null. On the UI thread it rebuilds the display list from those two fields
 * and closes the progress dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.vcard.contacts.ContactRepository;
import com.zalrinex.android.vcard.model.ContactInfo;
import com.zalrinex.android.vcard.model.BookContact;
import com.zalrinex.android.vcard.model2.ValidUserListResult;
import com.zalrinex.android.vcard.model2.ValidVcardUser;

/**
 * Parses the valid vCard users from the given JSON and collects the local contacts outside that list.
 */
class RecommendContactsLoadTask extends AsyncTask<JSONObject, Void, List<ContactInfo>> {

    final RecommendToFriendActivity activity;

    RecommendContactsLoadTask(RecommendToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ContactInfo> doInBackground(JSONObject... params) {
        return parseContacts(params);
    }

    protected List<ContactInfo> parseContacts(JSONObject... params) {
        // Only the first JSONObject parameter is read, so execute must be given at least one.
        ValidUserListResult validCardUsers = JsonUtils.fromJsonObject(params[0], ValidUserListResult.class);
        activity.vcardList = new ArrayList<ValidVcardUser>();
        // When parsing yields null, vcardList stays a new empty list, so the repository query
        // receives an empty list rather than null.
        if (ValueUtils.isNotNull(validCardUsers)) {
            activity.vcardList = validCardUsers.getValidVcardUserList();
        }
        // query local contacts which aren't in vCard
        activity.contactList = new ArrayList<BookContact>();
        ContactRepository contRepository = ContactRepository.getInstance();

        activity.contactList = contRepository.queryContactsExcluding(activity.vcardList);
        return null;
    }

    @Override
    protected void onPostExecute(List<ContactInfo> results) {
        showContacts(results);
    }

    protected void showContacts(List<ContactInfo> results) {
        // An empty allItems means CachedContactsLoadTask found no cache, so the built list becomes
        // the page data and is shown now. Otherwise, including a null allItems, the list is
        // rebuilt but its return value is not kept, and the cached page stays visible.
        if (ValueUtils.isNotNull(activity.allItems) && activity.allItems.size() == 0) {
            activity.allItems = activity.buildDisplayList();
            activity.showPage();
        } else {
            activity.buildDisplayList();
        }
        AppUtils.dismissProgress();
    }
}

/*
 * Parses the member JSON with Gson off the UI thread, stores the list in MemberCache and marks it
 * loaded. Members and extra info are then reloaded whether or not the JSON had content.
 * onPostExecute hands activity.members to memberAdapter on the UI thread.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.ContactInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Parses the member list JSON, caches it and reloads the detail data.
 */
class EnterpriseDetailParseTask extends AsyncTask<Void, Object, Void> {
    final EnterpriseDetailActivity activity;
    final String json;

    EnterpriseDetailParseTask(EnterpriseDetailActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    protected Void doInBackground(Void... params) {
        final boolean validated = ImageLoader.hasContent((Object) json);
        if (validated) {
            final Type type = new EnterpriseDetailMemberTypeToken(this).getType();
            final ArrayList<ContactInfo> userList = (ArrayList<ContactInfo>) JsonUtils
                    .fromJsonType(
                            json, type);
            // The list is saved before the loaded mark is set, so the mark never comes ahead of
            // the stored members.
            MemberCache.getInstance().saveMembers(activity.enterpriseId, userList);
            MemberCache.getInstance().markMembersLoaded(activity.enterpriseId);
            // The member count rises by one. A count of 0 becomes 1, so a later
            // EnterpriseDetailRefreshTask takes its loadMembers branch instead of calling
            // requestMembers.
            activity.enterprise
                    .setMemberCount(activity.enterprise.getMemberCount() + 1);
        }

        activity.loadMembers();
        activity.loadExtraInfo();
        return null;
    }

    @Override
    protected void onPostExecute(Void params) {

        activity.memberAdapter.setData(activity.members);
    }

}

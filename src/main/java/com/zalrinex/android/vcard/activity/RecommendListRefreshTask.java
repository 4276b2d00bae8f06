/*
 * Background task started right after the cached recommendations are displayed; it reaches the
 * activity through its parent task, calls uploadContacts off the UI thread and returns nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

class RecommendListRefreshTask extends AsyncTask<Void, Void, Void> {

    final CachedContactsLoadTask parent;

    RecommendListRefreshTask(CachedContactsLoadTask parent) {
        this.parent = parent;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return reloadRecommendList(params);
    }

    protected Void reloadRecommendList(Void... params) {
        parent.activity.uploadContacts();
        return null;
    }
}

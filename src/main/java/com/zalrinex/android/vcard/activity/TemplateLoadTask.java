/*
 * Fills the template screen's list in the background. Stored template classes are used if there
 * are any; otherwise the activity's loadMore is called. Afterwards the list adapter receives
 * loadedCards and the loading flag is cleared.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.TemplateClassStore;

import java.util.ArrayList;
import java.util.HashMap;

class TemplateLoadTask extends AsyncTask<Void, Void, Void> {

    final AddVCardTemplateActivity activity;

    TemplateLoadTask(AddVCardTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        HashMap cardClassMap = TemplateClassStore.loadTemplateClassMap();
        if (ValueUtils.isNotEmpty(cardClassMap)) {
            // Init loaded cards
            activity.loadedCards = new ArrayList<>(cardClassMap.values());
            activity.totalCount = activity.loadedCards.size();
            // With six templates per page, the page count is total / 6 plus one. For example, 7
            // templates give 2 pages and 12 give 3, so an exact multiple of six still gets an
            // extra page.
            activity.pageCount = (activity.totalCount / 6) + 1;
        } else {
            activity.loadMore();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // This runs on the main thread. If the store was empty, loadedCards is whatever loadMore
        // left.
        activity.listAdapter.setData(activity.loadedCards, true);
        activity.loading = false;
    }

}

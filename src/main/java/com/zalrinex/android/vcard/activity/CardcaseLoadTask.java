package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * Loads groups off the UI thread. onPostExecute then updates the views on the UI thread.
 */
class CardcaseLoadTask extends AsyncTask<Void, Void, Void> {

    final CardcaseActivity activity;
    final boolean refreshAfterLoad;

    CardcaseLoadTask(CardcaseActivity activity, boolean refreshAfterLoad) {
        this.activity = activity;
        this.refreshAfterLoad = refreshAfterLoad;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // allGroups is written on the background thread and read only after this returns, in
        // onPostExecute.
        activity.allGroups = CardCache.getInstance().getGroups(true);
        activity.favorites = CardCache.getInstance().getAllGroups();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.tabAdapter.replaceCards(activity.allGroups);
        activity.allTabText.setText(ImageLoader.formatText(activity.getString(R.string.cardview_registered_name), CardCache.getInstance().getCardCount()));

        // Cards for selectedGroupId are loaded only after the groups have been set on the tab
        // adapter.
        if (refreshAfterLoad) {
            activity.selectGroup(activity.selectedGroupId);
        }
    }
}

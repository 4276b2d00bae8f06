/*
 * Fills the card list of CardcaseTransmitActivity in the background. With intent code 431 it reads
 * INTENT_KEY_MESSAGE_TAG_ID into messageTagId, using 0 if absent, and queries cards by that tag.
 * Otherwise it queries by groupKey. onPostExecute then fills cardAdapter on the UI thread.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

class LoadContactsTask extends AsyncTask<Void, Void, ArrayList<BaseUser>> {

    final CardcaseTransmitActivity activity;

    LoadContactsTask(CardcaseTransmitActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<BaseUser> doInBackground(Void... params) {
        ArrayList<BaseUser> users;
        if (activity.intentCode == 431) {
            // messageTagId is the same field that CardcaseTransmitClickListener passes to
            // sendCards for code 431.
            activity.messageTagId = activity.getIntent().getLongExtra("INTENT_KEY_MESSAGE_TAG_ID", 0);
            users = CardCache.getInstance().queryByTagId(activity.messageTagId);
        } else {
            users = CardCache.getInstance()
                    .queryByKey(activity.groupKey);
        }
        return users;
    }

    @Override
    protected void onPostExecute(ArrayList<BaseUser> result) {
        // The list is cleared and refilled (sorted by first letter), then jumps to section 0.
        activity.cardAdapter.clearItems();
        activity.cardAdapter.addItems(result);
        activity.scrollToSection(0);
        // After the list is filled, a loading view is shown through ImageLoader and the transmit
        // button's text is set.
        activity.loadingView = ImageLoader.showLoading(activity.getBaseContext(), true);
        activity.transmitButton.setText(2131165388);
    }
}

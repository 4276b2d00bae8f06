/*
 * Saves enterprise member data for one card off the main thread, then opens a chat for that card.
 * doInBackground hands cardId and data to CardDataWriter. onPostExecute runs back on the UI
 * thread, calls openChat(0L, cardId, false) and only then dismisses the progress indicator.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;

class CardcaseSaveTask extends AsyncTask<Void, Void, Void> {

    final CardcaseActivity activity;
    final long cardId;
    final EnterpriseMemberRequest data;

    CardcaseSaveTask(CardcaseActivity activity, long cardId, EnterpriseMemberRequest data) {
        this.activity = activity;
        this.cardId = cardId;
        this.data = data;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CardDataWriter.getInstance().save(cardId, data);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.openChat(0L, cardId, false);
        AppUtils.dismissProgress();
    }
}

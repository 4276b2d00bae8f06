/*
 * Loads address-book contacts for ChooseBookContactActivity on a background thread through
 * ContactRepository.getContactsByGroup(-10). It hands the list to contactAdapter on the UI thread.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.ContactRepository;
import com.zalrinex.android.vcard.model.BookContact;

import java.util.ArrayList;

class LoadBookContactsTask extends AsyncTask<Void, Void, ArrayList<BookContact>> {

    final ChooseBookContactActivity activity;

    LoadBookContactsTask(ChooseBookContactActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<BookContact> doInBackground(Void... params) {
        return ContactRepository.getInstance()
                .getContactsByGroup(-10);
    }

    @Override
    protected void onPostExecute(ArrayList<BookContact> result) {
        // The adapter is touched only here, in onPostExecute, which runs on the UI thread.
        activity.contactAdapter.setContacts(result);
    }
}

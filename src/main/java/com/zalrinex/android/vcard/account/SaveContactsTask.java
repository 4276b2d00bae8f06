/*
 * Writes a contact list into CardCache on an AsyncTask background thread, then sets the
 * KEY_IS_CONTACT_HAS_REFRESH preference.
 */
package com.zalrinex.android.vcard.account;

import android.os.AsyncTask;

import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.vcard.contacts.CardCache;

import java.util.ArrayList;

class SaveContactsTask extends AsyncTask<Void, Void, Void>  {
    final CardManager syncer;
    final ArrayList contacts;

    SaveContactsTask(CardManager syncer, ArrayList contacts) {
        this.syncer = syncer;
        this.contacts = contacts;
    }

    protected Void saveContacts(Void... params) {
        try {
            CardCache.getInstance().addContacts(contacts);
            CardCache.getInstance().updateContacts(contacts);
            // Reached only when both cache calls succeed; an exception is printed and swallowed,
            // so the flag is not written.
            PreferenceStore.getInstance().putBoolean("KEY_IS_CONTACT_HAS_REFRESH", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return this.saveContacts(params);
    }
}

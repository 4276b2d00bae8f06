/*
 * Adds the default contact groups through ContactRepository on a background thread. The starting
 * listener is held but not used, and nothing runs after completion.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.ContactRepository;

class WelcomeSaveTask extends AsyncTask<Void, Void, Void> {

    final WelcomeStartClickListener starter;

    WelcomeSaveTask(WelcomeStartClickListener starter) {
        this.starter = starter;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ContactRepository.getInstance()
                .addDefaultGroups();
        return null;
    }
}

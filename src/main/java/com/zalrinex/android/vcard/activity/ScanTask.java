package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

/**
 * Started with each scan: once the scan is under way, lays out the result grid with the users
 * known so far, so that users reported later find free cells.
 */
class ScanTask extends AsyncTask<Void, Void, Void> {

    final MyCardRadarSearchActivity activity;

    ScanTask(MyCardRadarSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.scanning) {
            activity.refreshUsers(null);
        }
    }
}

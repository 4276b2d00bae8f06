/*
 * Posted to the UI thread by UpdateResponseListener after a no-update result; it asks the settings
 * activity to refresh its update badge.
 */
package com.zalrinex.android.vcard.activity;

class UpdateFailureRunnable implements Runnable {

    final UpdateResponseListener listener;

    UpdateFailureRunnable(UpdateResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshUpdateBadge();
    }
}

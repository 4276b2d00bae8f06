/*
 * Posted to the UI thread by UpdateResponseListener after a new version is reported; it refreshes
 * the settings activity's update badge.
 */
package com.zalrinex.android.vcard.activity;

class UpdateSuccessRunnable implements Runnable {

    final UpdateResponseListener listener;

    UpdateSuccessRunnable(UpdateResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshUpdateBadge();
    }
}

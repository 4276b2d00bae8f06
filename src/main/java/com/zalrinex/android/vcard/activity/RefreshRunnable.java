package com.zalrinex.android.vcard.activity;

import android.os.Message;

import com.zalrinex.android.vcard.model2.FriendInfo;

import java.util.ArrayList;

/**
 * Runs on the radar's worker thread: hands each nearby user not yet on the grid to the UI
 * handler, one after another, so the users appear on the radar one by one.
 */
class RefreshRunnable implements Runnable {

    final MyCardRadarSearchActivity activity;

    RefreshRunnable(MyCardRadarSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<FriendInfo> users;
        synchronized (activity) {
            users = new ArrayList<FriendInfo>(activity.users);
        }
        for (FriendInfo user : users) {
            if (activity.isReported(user.getAccountId())) {
                continue;
            }
            Message msg = activity.uiHandler.obtainMessage();
            msg.obj = user;
            activity.uiHandler.sendMessage(msg);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

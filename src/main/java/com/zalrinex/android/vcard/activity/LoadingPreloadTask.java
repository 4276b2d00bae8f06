/*
 * Initialises the image loader on a background thread, passing the application context rather than
 * the activity.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * 加载启动数据后台任务
 */
class LoadingPreloadTask extends AsyncTask<Void, Void, Void> {

    final LoadingActivity outerActivity;

    LoadingPreloadTask(LoadingActivity out) {
        outerActivity = out;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ImageLoader.init(outerActivity.getApplicationContext());

        return null;
    }
}

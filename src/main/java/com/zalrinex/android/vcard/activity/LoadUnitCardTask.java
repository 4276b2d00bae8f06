/*
 * Background task that asks CardManager to load the units of the activity's enterprise and passes
 * the activity along; nothing happens on the UI thread afterwards.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.account.CardManager;

/**
 * 加载企业数据任务
 */
class LoadUnitCardTask extends AsyncTask<Void, Void, Void> {

    final NewMyUnitActivity activity;

    LoadUnitCardTask(NewMyUnitActivity activity) {
        this.activity = activity;
    }

    /**
     * 异步执行加载企业数据
     * 
     * @param params
     *            不需要参数
     */
    protected Void doLoad(Void... params) {
        // Runs on a worker thread and reads enterpriseId from the activity when the task runs, not
        // when the task is created.
        CardManager.getInstance().loadUnits(activity.enterpriseId, activity);
        return null;
    }

    /**
     * 加载完成后无需处理
     * 
     * @param v
     *            不需要参数
     */
    protected void onLoaded(Void v) {
    }

    /**
     * 加载企业数据
     * 
     * @param params
     *            不需要参数
     */
    @Override
    protected Void doInBackground(Void... params) {
        return doLoad(params);
    }

    /**
     * 加载完成
     * 
     * @param v
     *            不需要参数
     */
    @Override
    protected void onPostExecute(Void v) {
        // onLoaded is empty, so finishing the task changes nothing on screen.
        onLoaded(v);
    }

}

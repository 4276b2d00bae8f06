/*
 * Callback for the loading screen's sync. Start and tick are ignored, and only completion triggers
 * the activity's forced-update check.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

/**
 * 加载任务监听器
 *
 */
class LoadingSyncListener implements Callback {

    final LoadingActivity outerActivity;

    LoadingSyncListener(LoadingActivity outer) {
        outerActivity = outer;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onFinish() {
        // 检查版本更新
        outerActivity.checkForceUpdate();
    }
}

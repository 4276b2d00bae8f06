package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;

/**
 * 地图定位点击事件处理类
 */
class SyncClickListener implements View.OnClickListener {
    /**
     * The activity is read through the holder.
     */
    private final UserInfoViewHolder holder;

    private final CardcaseDetailUserInfoActivity activity;

    SyncClickListener(final UserInfoViewHolder vh,
        final CardcaseDetailUserInfoActivity acti) {
        this.holder = vh;
        this.activity = acti;
    }

    @Override
    public void onClick(final View view) {
        boolean isNetworkAvailable = NetworkUtils
            .isNetworkAvailable(holder.activity.getBaseContext());
        // With no network only a toast is shown. Otherwise emailView's text becomes the activity's
        // placeholder, a progress dialog opens, and listenRunnable is posted to listenHandler.
        if (!isNetworkAvailable) {
            AppUtils.showShortResToast(2131165847, new Object[0]);
        } else {
            // 获取待定位的文本
            holder.activity.placeholder = holder.emailView.getText().toString();
            // 创建等待提示框
            AppUtils.showDialog(holder.activity, 2131166616);
            // 加载地图数据
            holder.activity.listenHandler.post(holder.activity.listenRunnable);
        }
    }
}

/*
 * Shares the entry at the clicked position of the activity's share adapter. The click comes from
 * the list in the share chooser.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * 查看名片详情页列表项点击事件处理类
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final CardcaseDetailActivity activity;

    ItemClickListener(final CardcaseDetailActivity acti) {
        this.activity = acti;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
        final int position, final long id) {
        // 获取点选数据
        String content = activity.shareAdapter.getItemAt(position);
        ImageLoader.shareCard(activity, content);
    }
}

/*
 * Forwards a long press on a large photo page to the detail activity's long-press handler, reached
 * through the photo pager adapter.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.widget.CardDetailsMaxImageCallback;

/**
 * 多页数据VIEW控件长按事件处理类
 */
class PhotoLongPressListener implements CardDetailsMaxImageCallback {
    private final PhotoPagerAdapter adapter;

    PhotoLongPressListener(final PhotoPagerAdapter adap) {
        this.adapter = adap;
    }

    @Override
    public void onAction() {
        adapter.activity.onCardLongPress();
    }
}

/*
 * Forwards a long press on a card image page to the detail activity's long-press handler, reached
 * through the image pager adapter.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.widget.CardDetailsImageCallback;

/**
 * 多页数据VIEW控件长按事件处理类
 */
class ImageLongPressListener implements CardDetailsImageCallback {
    private final ImagePagerAdapter adapter;

    ImageLongPressListener(final ImagePagerAdapter adap) {
        this.adapter = adap;
    }

    @Override
    public void onAction() {
        adapter.activity.onCardLongPress();
    }
}

/*
 * Deferred task that moves the detail activity's card pager to the stored page index. The pager is
 * reached through the photo pager adapter.
 */
package com.zalrinex.android.vcard.activity;

/**
 * 切换名片多页显示至指定页
 */
class ScrollToPageRunnable implements Runnable {
    private final PhotoPagerAdapter adapter;

    private final int position;

    ScrollToPageRunnable(final PhotoPagerAdapter handler, final int position) {
        this.adapter = handler;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.activity.cardPager.setCurrentItem(position);
    }
}

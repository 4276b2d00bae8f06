/*
 * Deferred task that, when run, moves the activity's card pager, reached through the image pager
 * adapter, to the page index stored at construction.
 */
package com.zalrinex.android.vcard.activity;

class DelayedRemoveRunnable implements Runnable {
    private final ImagePagerAdapter adapter;

    private final int position;

    DelayedRemoveRunnable(final ImagePagerAdapter handler, final int position) {
        this.adapter = handler;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.activity.cardPager.setCurrentItem(position);
    }
}

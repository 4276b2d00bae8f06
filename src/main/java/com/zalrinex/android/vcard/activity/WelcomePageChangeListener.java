/*
 * Keeps the welcome indicator and animation in step with the pager. Each selected page updates the
 * indicator adapter and then asks the handler to start or stop the animation.
 */
package com.zalrinex.android.vcard.activity;

import android.support.v4.view.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

    final WelcomeActivity activity;

    WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.indicatorAdapter.setSelectedIndex(position);
        // Animate only on the third page
        if (position == 2) {
            activity.handler.sendEmptyMessage(1001);
        } else {
            // Every other page sends 1002, so the animation stops as soon as the third page is
            // left.
            activity.handler.sendEmptyMessage(1002);
        }
    }

}

/*
 * Passes each page change from a ViewPager to the one activity it was built with. Each constructor
 * sets one of the four fields and leaves the others null. onPageSelected tests them in a fixed
 * order and acts on the first non-null one. The scroll callbacks do nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps a screen's tabs or indicator dots in step with the page its pager shows.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * If a constructor gets null, all four fields stay null and page changes are ignored.
     */
    private AddVCardTemplateActivity templateActivity;
    private ExplainCameraActivity explainActivity;
    private CardcaseDetailUserInfoActivity userInfoActivity;
    private CardcaseLocalUserInfoActivity localUserInfoActivity;

    PageChangeListener(AddVCardTemplateActivity activity) {
        this.templateActivity = activity;
    }

    PageChangeListener(ExplainCameraActivity activity) {
        this.explainActivity = activity;
    }

    PageChangeListener(CardcaseDetailUserInfoActivity activity) {
        this.userInfoActivity = activity;
    }

    PageChangeListener(CardcaseLocalUserInfoActivity activity) {
        this.localUserInfoActivity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (templateActivity != null) {
            AddVCardTemplateActivity.switchTab(templateActivity, position);
        } else if (explainActivity != null) {
            explainActivity.updateIndicator(position);
        } else if (userInfoActivity != null) {
            // The index is stored before the refresh is called, so a refresh that reads this field
            // sees the new page.
            userInfoActivity.pageIndex = position;
            userInfoActivity.updateTabColors();
        } else if (localUserInfoActivity != null) {
            localUserInfoActivity.currentPage = position;
            localUserInfoActivity.updateTabs();
        }
    }
}

/*
 * Background step for the map flow. It geocodes the activity's placeholder text, shows the map at
 * the result, then closes the progress dialog opened before posting.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * 定位并展现地图
 */
class MapLocationRunnable implements Runnable {
    private final CardcaseDetailUserInfoActivity activity;

    MapLocationRunnable(final CardcaseDetailUserInfoActivity acti) {
        this.activity = acti;
    }

    @Override
    public void run() {
        double[] location = ImageLoader.geocode(activity.placeholder);
        // Elements 0 and 1 of the geocode result are passed in order as the first two arguments of
        // showMap.
        ImageLoader.showMap(location[0], location[1], activity);
        AppUtils.dismissProgress();
    }
}

/*
 * Routes clicks from the template-class screen's title bar to its activity: the top-right image
 * logs a search event and opens the activity's popup, and the left title button runs the
 * activity's back handling.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class CardClassClickListener implements View.OnClickListener {

    final AddVCardTemplateClassActivity activity;

    CardClassClickListener(AddVCardTemplateClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through the switch, so a view wired to this listener without a
        // matching case does nothing.
        switch (view.getId()) {

            case R.id.top_right_image_view:
                AnalyticsHelper.logEvent(this.activity.getBaseContext(), "CustomizeCardActivity_SearchTemplate");
                activity.showPopup();
                break;

            case R.id.setting_title_left_btn:
                activity.onBackPressed();
                break;

        }
    }

}

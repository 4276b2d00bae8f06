/*
 * While no letter overlay is showing, sets the search-field background on sideBar and passes the
 * result string to showLetterHint with true. When an overlay is up, both steps are skipped.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.widget.StringCallback;

class CardcaseSearchListener implements StringCallback {

    final CardcaseActivity activity;

    CardcaseSearchListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (!activity.isLetterShowing) {
            activity.sideBar.setBackgroundResource(R.drawable.search_text_field_bg);
            activity.showLetterHint(result, true);
        }
    }
}

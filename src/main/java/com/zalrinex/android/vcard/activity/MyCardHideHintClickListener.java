/*
 * Clicking the hint opens the add-card flow through the activity and then hides the tip layout.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

class MyCardHideHintClickListener implements View.OnClickListener {
    final MyCardActivity activity;

    MyCardHideHintClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddCard();
        activity.tipLayout.setVisibility(View.GONE);
    }
}

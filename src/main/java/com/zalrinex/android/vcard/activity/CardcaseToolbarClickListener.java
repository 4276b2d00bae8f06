package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class CardcaseToolbarClickListener implements View.OnClickListener {

    final CardcaseActivity activity;

    CardcaseToolbarClickListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Some ids are compared with v.getId() as raw numbers and must match the toolbar views.
        switch (v.getId()) {
            case 2131363334:
                ImageLoader.playEffect(activity.selectAllText, 2131296373);
                activity.moveCardsToGroup(activity.cardAdapter.getSelectedCards());
                break;
            case 2131363335:
                ImageLoader.playEffect(activity.selectAllText, 2131296373);
                activity.sendCards(activity.cardAdapter.getSelectedCards());
                // After a send, CardcaseToolbarCallback leaves edit mode when the request
                // finishes. Move and delete do not leave edit mode here.
                AppUtils.createRequest(100, new CardcaseToolbarCallback(this));
                break;
            case 2131363336:
                ImageLoader.playEffect(activity.moreButton, 2131296373);
                activity.deleteCards(activity.cardAdapter.getSelectedCards());
                break;
            case R.id.cardcase_select_all:
                // Each tap flips the flag, updates the label, then applies the new state to every
                // adapter item.
                activity.isAllSelected = !activity.isAllSelected;
                if (activity.isAllSelected) {
                    activity.selectAllText.setText(R.string.common_all_selected_);
                } else {
                    activity.selectAllText.setText(R.string.common_select_all_);
                }
                activity.cardAdapter.selectAll(activity.isAllSelected);
                break;
        }
    }
}

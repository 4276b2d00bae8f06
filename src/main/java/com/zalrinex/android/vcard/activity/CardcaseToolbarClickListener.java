/*
 * Handles the edit-mode toolbar, which acts on the cards selected in cardAdapter. Moving, sharing
 * and deleting each play an effect on a button and pass getSelectedItems to the matching activity
 * method. After sharing, AppUtils.createRequest(100, ...) is given a CardcaseToolbarCallback whose
 * onFinish hides the bottom popup. The count button toggles selection of all cards.
 */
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
        switch (v.getId()) {
            case R.id.button_more:
                ImageLoader.playEffect(activity.countButton, 2131296373);
                activity.showGroupDialog(activity.cardAdapter.getSelectedItems());
                break;
            case 2131363335:
                ImageLoader.playEffect(activity.countButton, 2131296373);
                activity.shareCards(activity.cardAdapter.getSelectedItems());
                AppUtils.createRequest(100, new CardcaseToolbarCallback(this));
                break;
            case 2131363336:
                ImageLoader.playEffect(activity.deleteButton, 2131296373);
                activity.confirmDelete(activity.cardAdapter.getSelectedItems());
                break;
            case R.id.button_count:
                // The flag is flipped first, so the label and selectAll both read the new value. A
                // tap from the unselected state shows the all-selected label and calls
                // selectAll(true).
                activity.isAllSelected = !activity.isAllSelected;
                if (activity.isAllSelected) {
                    activity.countButton.setText(R.string.common_all_selected_);
                } else {
                    activity.countButton.setText(R.string.common_select_all_);
                }
                activity.cardAdapter.selectAll(activity.isAllSelected);
                break;
        }
    }
}

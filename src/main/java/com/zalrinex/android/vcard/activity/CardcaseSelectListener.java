/*
 * Applies a group picked in CardcaseTransmitActivity's group dialog. It stores the item's id,
 * filters cardAdapter by that id, updates the group label view and closes the dialog.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardItemSelectListener;

class CardcaseSelectListener implements CardItemSelectListener {

    final CardcaseTransmitActivity activity;

    CardcaseSelectListener(CardcaseTransmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardItemSelected(ActionItem item) {
        activity.selectedGroupId = item.getItemId();
        activity.cardAdapter.filterByGroup(activity.selectedGroupId);
        // -1 stands for no group chosen
        if (activity.selectedGroupId == -1) {
            // The no-group case clears the icon and shows a fixed string resource instead of the
            // item's label and icon.
            activity.groupView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            activity.groupView.setText(2131165460);
        } else {
            activity.groupView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            activity.groupView.setText(item.getLabel());
        }
        activity.groupDialog.dismiss();
    }
}

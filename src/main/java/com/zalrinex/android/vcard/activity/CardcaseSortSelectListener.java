/*
 * Filters the card list by the group chosen in the sort menu, using the item's id as the group id.
 * Id -1 means all cards: the header loses its icon and shows the all-cards label. Any other id
 * shows that item's icon on the left, next to its label. The menu dialog closes at the end.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardItemSelectListener;

class CardcaseSortSelectListener implements CardItemSelectListener {

    final CardcaseActivity activity;

    CardcaseSortSelectListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardItemSelected(ActionItem item) {
        int groupId = item.getItemId();
        activity.cardAdapter.filterByGroup(groupId);
        if (groupId == -1) {
            activity.groupTabText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            activity.groupTabText.setText(R.string.form_my_all_card);
        } else {
            activity.groupTabText.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            activity.groupTabText.setText(item.getLabel());
        }
        activity.menuDialog.dismiss();
    }
}

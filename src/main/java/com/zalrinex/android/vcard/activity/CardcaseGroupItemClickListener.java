/*
 * Handles taps in the group tab list. The last entry in tabAdapter opens the name dialog for a new
 * group. Any other position is marked selected, the header text is reset, cards are filtered by
 * that group's status code, and the search box is cleared and hidden.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.FilterItem;

class CardcaseGroupItemClickListener implements AdapterView.OnItemClickListener {

    final CardcaseActivity activity;

    CardcaseGroupItemClickListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // if position is the last
        if (position == activity.tabAdapter.getCount() - 1) {
            activity.showNameDialog();
        } else {
            activity.tabAdapter.setSelectedPosition(position);
            activity.groupTabText.setText(R.string.form_my_all_card);
            activity.selectGroup((activity.tabAdapter.getCards().get(position)).getStatusCode());
            activity.searchInput.setText("");
            activity.showSearchBar(false);
        }
    }
}

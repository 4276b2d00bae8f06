/*
 * Filters the search adapter's full card list for an Android Filter: performFiltering builds the
 * matching list from the adapter's allCards, and publishResults hands it to resetCards, which
 * copies it into the displayed list and refreshes. An empty prefix returns the full list
 * unchanged.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.Filter;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.NearbyPerson;

import java.util.ArrayList;
import java.util.List;

class CardFilter extends Filter {

    final CardSearchAdapter adapter;

    CardFilter(CardSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();

        if (ValueUtils.isEmpty(prefix)) {
            synchronized (adapter.lock) {
                // The full list itself is handed over, not a copy; resetCards copies its contents
                // into the displayed list, so the two lists stay separate.
                results.values = adapter.allCards;
                results.count = adapter.allCards.size();
            }
        } else {
            String condition = prefix.toString();

            final ArrayList<NearbyPerson> values = adapter.allCards;

            List<NearbyPerson> newValues = new ArrayList<NearbyPerson>(values.size());

            int size = values.size();

            for (int i = 0; i < size; i++) {
                final NearbyPerson card = values.get(i);

                // Matches on the text of the sex value: with prefix "1", a card whose sex is 1
                // fits and one whose sex is 0 does not.
                boolean isFit = String.valueOf(card.getSex()).contains(condition);

                // "-1" selects every card that already belongs to a group
                if (Integer.valueOf(condition) == -1) {
                    // CardSearchAdapter.getView writes the cached group id onto each card it
                    // binds, and this check reads that value.
                    isFit = card.getGroupId() > 0;
                }
                if (isFit) {
                    newValues.add(card);
                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }

        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Both branches of performFiltering store an ArrayList, so the cast holds.
        adapter.resetCards((ArrayList<NearbyPerson>) results.values);

    }

}

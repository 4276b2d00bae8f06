/*
 * Filters the full list of FilterableCardAdapter for a search string: performFiltering builds the
 * matching list and publishResults hands it to replaceItems, which changes only the shown items,
 * so allItems stays whole for the next search. Under the Android Filter contract, performFiltering
 * runs on a worker thread and publishResults on the UI thread.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.Filter;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.NearbyPerson;

import java.util.ArrayList;

/**
 * Filter output from the card search operation
 *
 */
class CardNameFilter extends Filter {
    final FilterableCardAdapter adapter;

    /**
     * Create an instance for specified adapter
     * @param adapter instance of the adapter
     */
    CardNameFilter(FilterableCardAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence chars) {
        FilterResults results = new FilterResults();
        ArrayList<NearbyPerson> values;

        // Null or empty text returns allItems itself, not a copy, read while holding filterLock.
        if (ValueUtils.isEmpty(chars)) {
            // clear the search and restore all items to original
            synchronized (adapter.filterLock) {
                values = adapter.allItems;
                results.values = values;
                results.count = values.size();
            }
        } else {
            String search = chars.toString();
            values = adapter.allItems;
            int size = values.size();

            NearbyPerson value;

            ArrayList<NearbyPerson> clone = new ArrayList<NearbyPerson>(size);
            for (int i = 0; i < size; i++) {
                value = values.get(i);
                // An item matches when the string form of its sex value contains the search text;
                // for example, search "1" matches values shown as "1" or "12".
                boolean valid = String.valueOf(value.getSex()).contains(search);
                // -1 selects all items that belong to a group
                if (Integer.valueOf(search) == -1) {
                    valid = (value.getGroupId() > 0);
                }
                if (valid) {
                    clone.add(value);
                }
            }

            // The results hold a new list, so allItems is never changed by a search.
            results.values = clone;
            results.count = clone.size();
        }

        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence chars, FilterResults results) {
        adapter.replaceItems((ArrayList<NearbyPerson>) results.values);
    }
}

/*
 * Matches the adapter's originalItems against a query and swaps the result into the adapter's
 * shown list. Following the Filter contract, performFiltering runs on a worker thread and
 * publishResults runs on the UI thread.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.Filter;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model2.ContactInfo;

import java.util.ArrayList;

class ContactSearchFilter extends Filter {

    final ContactSearchAdapter owner;

    ContactSearchFilter(ContactSearchAdapter adapter) {
        this.owner = adapter;
    }

    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // An empty query returns originalItems itself, not a copy, so after publishing the shown
        // list and the source are the same list object.
        if (ValueUtils.isEmpty(constraint)) {
            synchronized(this.owner.lock) {
                results.values = this.owner.originalItems;
                results.count = this.owner.originalItems.size();
                return results;
            }
        } else {
            // The query is upper-cased once, and each contact field is compared with this form as
            // returned. For example, "zh" becomes "ZH".
            String filterString = constraint.toString().toUpperCase();
            ArrayList values = this.owner.originalItems;
            int count = values.size();
            ArrayList newItems = new ArrayList(count);

            for(int i = 0; i < count; ++i) {
                ContactInfo value = (ContactInfo)values.get(i);
                String pinyin = PinyinUtils.toPinyin(value.getDisplayName());
                String initials = PinyinUtils.getInitials(pinyin);
                String name = ValueUtils.isEmpty(value.getDisplayName()) ? "" : value.getDisplayName();
                String number = ValueUtils.isNull(value.getVcardNumber()) ? "" : value.getVcardNumber();
                // A contact matches if the query occurs in its name, its first letter, its pinyin
                // or its number, or starts its initials.
                boolean matches = name.contains(filterString) || this.owner.getDisplayName(value).contains(filterString) || pinyin.contains(filterString) || initials.startsWith(filterString) || number.contains(filterString);
                if (matches) {
                    newItems.add(value);
                }
            }

            results.values = newItems;
            results.count = newItems.size();
            return results;
        }
    }

    /**
     * Zero results invalidate the list instead of sending a plain change notice.
     */
    protected void publishResults(CharSequence constraint, FilterResults results) {
        this.owner.items = (ArrayList) results.values;
        if (results.count > 0) {
            this.owner.notifyDataSetChanged();
        } else {
            this.owner.notifyDataSetInvalidated();
        }

    }
}

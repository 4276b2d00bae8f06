/*
 * Filters the adapter's full contact list by a typed keyword on a worker thread and passes the
 * matches back to the adapter. The adapter's setItems then re-sorts the matches and re-marks the
 * sections for display.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.Filter;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model.BaseUser;

import java.util.ArrayList;

/**
 * 根据关键字过滤名片列表
 * 
 */
class ContactFilter extends Filter {
    /**
     * The source list is read from this adapter's allItems, and the result goes to its setItems;
     * filtering never writes allItems.
     */
    final ContactListAdapter adapter;

    ContactFilter(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence chars) {
        FilterResults filterResults = new FilterResults();
        // For an empty keyword the result is the adapter's allItems list itself, not a copy, and
        // it is read under the adapter's filterLock.
        if (ValueUtils.isEmpty(chars)) {
            // No chars supplied, so return all items
            synchronized (adapter.filterLock) {
                filterResults.values = adapter.allItems;
                filterResults.count = adapter.allItems.size();
            }
        } else {
            // 关键字转为大写进行搜索
            String searchChars = chars.toString().toUpperCase();
            ArrayList<BaseUser> allValues = adapter.allItems;
            int length = allValues.size();
            final ArrayList<BaseUser> newValues = new ArrayList<BaseUser>(length);
            for (int i = 0; i < length; i++) {
                final BaseUser contact = allValues.get(i);

                // The note is compared in lower case against a lower-cased keyword, while name,
                // job and company are upper-cased; pinyin and initials are compared exactly as
                // PinyinUtils returns them.
                final String note = contact.getNote().toLowerCase();
                // 拼音
                final String pinyin = PinyinUtils.toPinyin(contact.getAlias());
                // 拼音首字母
                final String firstLetters = PinyinUtils.toInitials(pinyin);
                // 名称
                final String name = ValueUtils.isEmpty(contact.getAlias()) ? "" : contact.getAlias();
                // 职位
                final String job = ValueUtils.isNull(contact.getJob()) ? "" : contact.getJob();
                // 公司
                final String company = ValueUtils.isNull(contact.getCompanyName()) ? "" : contact.getCompanyName();

                // A contact matches if any field contains the keyword, except initials, which must
                // start with it. For example, typing "zs" becomes "ZS", which matches initials
                // "ZSA" but not "AZS".
                boolean match = name.toUpperCase().contains(searchChars) //
                        || note.contains(searchChars.toLowerCase()) //
                        || pinyin.contains(searchChars) //
                        || firstLetters.startsWith(searchChars)//
                        || job.toUpperCase().contains(searchChars)//
                        || company.toUpperCase().contains(searchChars);

                if (match) {
                    newValues.add(contact);
                }
            }
            // Set and return
            filterResults.values = newValues;
            filterResults.count = newValues.size();
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence chars, FilterResults filterResults) {
        // Runs on the UI thread. setItems sorts the given list in place, so on the empty-keyword
        // path it sorts allItems itself.
        adapter.setItems((ArrayList<BaseUser>) filterResults.values);
    }
}

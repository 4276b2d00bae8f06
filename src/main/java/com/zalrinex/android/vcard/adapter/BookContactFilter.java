/*
 * Narrows the adapter's allContacts to those whose display name, full pinyin or pinyin initials
 * match a typed prefix. As an Android Filter, performFiltering runs on a worker thread and
 * publishResults on the UI thread, where the result list goes to sortAndShow for sorting and
 * display.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.Filter;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model.BookContact;

import java.util.ArrayList;

class BookContactFilter extends Filter {
    final BookContactAdapter adapter;

    BookContactFilter(BookContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        // 原始数据
        FilterResults results = new FilterResults();
        // An empty prefix returns a copy of allContacts, not the same object.
        if (ValueUtils.isEmpty(prefix)) {
            synchronized (adapter.filterLock) {
                results.values = new ArrayList<BookContact>(adapter.allContacts);
                results.count = adapter.allContacts.size();
            }
        } else {
            // The prefix is upper-cased once; the name test uses contains against this form, so a
            // lower-case Latin name only matches through its pinyin or initials.
            String prefixString = prefix.toString().toUpperCase();
            final ArrayList<BookContact> allTips = adapter.allContacts;
            int count = allTips.size();
            ArrayList<BookContact> newValues = new ArrayList<BookContact>(count);
            BookContact tip;
            String displayName;
            String pinyin;
            String initial;
            boolean match;
            for (int i = 0; i < count; i++) {
                tip = allTips.get(i);
                displayName = tip.getDisplayName();
                // 获取拼音
                pinyin = PinyinUtils.getPinyin(displayName);
                // 获取首字母
                initial = PinyinUtils.getPinyinInitials(pinyin);
                // 是否匹配
                displayName = ValueUtils.isEmpty(tip.getDisplayName()) ? "" : tip.getDisplayName();
                // Name and pinyin match anywhere, initials only from the start; e.g. prefix "ZS"
                // matches initials "ZSF" but not "AZS".
                match = displayName.contains(prefixString) || pinyin.contains(prefixString)
                        || initial.startsWith(prefixString);
                if (match) {
                    newValues.add(tip);
                }
            }
            // 设置结果
            results.values = newValues;
            results.count = newValues.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // sortAndShow sorts this list in place. For an empty prefix that list is a copy of
        // allContacts.
        adapter.sortAndShow((ArrayList<BookContact>) results.values);
    }
}

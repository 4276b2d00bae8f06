/*
 * Orders contacts by their note string, with "#" after every other value. For example, notes "#",
 * "li", "an" sort to "an", "li", "#". ContactListAdapter.setItems uses it.
 */
package com.zalrinex.android.vcard.adapter;

import com.zalrinex.android.vcard.model.BaseUser;

import java.util.Comparator;

/**
 * 自定义名称排序比较器
 * 
 */
class SortKeyComparator implements Comparator {
    final ContactListAdapter adapter;

    SortKeyComparator(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareByKey(final BaseUser item1, final BaseUser item2) {

        String header1 = item1.getNote();
        String header2 = item2.getNote();

        // Equality is tested first, so two "#" notes compare 0.
        if (header1.equals(header2)) {
            return 0;
        } else if (header2.equals("#")) {
            return -1;
        } else if (header1.equals("#")) {
            return 1;
        } else {
            return header1.compareTo(header2);
        }
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByKey((BaseUser) arg0, (BaseUser) arg1);
    }
}

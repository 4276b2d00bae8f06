/*
 * Orders contacts by first letter, with "#" after all other letters. For example, "#", "B", "A"
 * sort to "A", "B", "#".
 */
package com.zalrinex.android.vcard.adapter;

import com.zalrinex.android.vcard.model.BaseUser;

import java.util.Comparator;

// 首字母排序比较器
class SectionComparator implements Comparator {
    final ContactListAdapter adapter;

    SectionComparator(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareBySection(final BaseUser item1, final BaseUser item2) {

        String header1 = item1.getFirstLetter();
        String header2 = item2.getFirstLetter();

        // Two "#" values compare equal; all other pairs use String.compareTo.
        if (header2.equals("#")) {
            return header1.equals("#") ? 0 : -1;
        } else if (header1.equals("#")) {
            return 1;
        } else {
            return header1.compareTo(header2);
        }
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareBySection((BaseUser) arg0, (BaseUser) arg1);
    }
}

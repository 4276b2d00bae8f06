/*
 * Orders contacts by the sort letter PinyinUtils gives their display names, placing "#" after
 * every other letter.
 */
package com.zalrinex.android.vcard.adapter;

import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model.BookContact;

import java.util.Comparator;

/**
 * Raw Comparator that casts both arguments to BookContact.
 */
class BookContactComparator implements Comparator {
    final BookContactAdapter adapter;

    BookContactComparator(BookContactAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 比较联系人
     */
    public int compareContacts(BookContact c1, BookContact c2) {
        final String name1 = PinyinUtils.getSortLetter(c1.getDisplayName());
        final String name2 = PinyinUtils.getSortLetter(c2.getDisplayName());
        int result;
        // When c2 is "#" the result is -1 unless c1 is also "#", e.g. "A" vs "#" gives -1 and "#"
        // vs "A" gives 1; all other pairs use String.compareTo.
        if (name2.equals("#")) {
            result = name1.equals("#") ? 0 : -1;
        } else if (name1.equals("#")) {
            result = 1;
        } else {
            result = name1.compareTo(name2);
        }
        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareContacts((BookContact) lhs, (BookContact) rhs);
    }
}

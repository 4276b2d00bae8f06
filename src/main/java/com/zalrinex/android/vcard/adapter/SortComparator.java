/*
 * Orders group members for SelectableAdapter, first by member role and then by the first letter
 * PinyinUtils gives for each display name.
 */
package com.zalrinex.android.vcard.adapter;

import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model2.GroupMember;

import java.util.Comparator;

class SortComparator implements Comparator {

    final SelectableAdapter owner;

    SortComparator(SelectableAdapter adapter) {
        this.owner = adapter;
    }

    // Higher roles come first; within a role, names are ordered by first letter with "#" last.
    public int compareItems(GroupMember first, GroupMember second) {
        int firstRole = first.getMemberRole();
        int secondRole = second.getMemberRole();
        int result;
        if (firstRole == secondRole) {
            String firstName = first.getDisplayName();
            String secondName = second.getDisplayName();
            String firstLetter = PinyinUtils.getFirstLetter(firstName);
            String secondLetter = PinyinUtils.getFirstLetter(secondName);
            // Names that share a first letter compare as equal; no further name ordering is
            // applied.
            if (firstLetter.equals(secondLetter)) {
                result = 0;
            } else if (secondLetter.equals("#")) {
                result = -1;
            } else if (firstLetter.equals("#")) {
                result = 1;
            } else {
                result = firstLetter.compareTo(secondLetter);
            }
        } else {
            // Roles are compared as decimal strings, with the second before the first to reverse
            // the order. Roles 2 and 1 give "1".compareTo("2") < 0, so role 2 sorts first. For 10
            // against 9 the comparison is "9" with "10", which puts 9 ahead.
            result = String.valueOf(secondRole).compareTo(String.valueOf(firstRole));
        }
        return result;
    }

    /**
     * Raw Comparator: both arguments are cast, so any element that is not a GroupMember throws
     * ClassCastException.
     */
    public int compare(Object first, Object second) {
        GroupMember firstMember = (GroupMember) first;
        GroupMember secondMember = (GroupMember) second;
        return this.compareItems(firstMember, secondMember);
    }
}

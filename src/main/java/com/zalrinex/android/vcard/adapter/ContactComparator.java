/*
 * Orders ContactInfo entries for MemberListAdapter: a higher role comes first, then contacts are
 * ordered by the pinyin section key of the display name. The "#" key is placed after every letter
 * key. The raw compare casts both arguments and delegates to compareContacts.
 */
package com.zalrinex.android.vcard.adapter;

import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model2.ContactInfo;

import java.util.Comparator;

/**
 * 比较
 * <br />职位降序
 * <br />姓名升序
 */
class ContactComparator implements Comparator {

	final MemberListAdapter owner;

	/**
	 * @param owner
	 */
	ContactComparator(MemberListAdapter owner) {
		super();
		this.owner = owner;
	}

	public int compareContacts(ContactInfo lhs, ContactInfo rhs) {

		int result = 0;

		int leftRole = lhs.getRole();
		int rightRole = rhs.getRole();

		if (leftRole == rightRole) {

			String leftNameKey = PinyinUtils.getSectionKey(lhs.getDisplayName());
			
			String rightNameKey = PinyinUtils.getSectionKey(rhs.getDisplayName());

			// A "#" key sorts last: two "#" keys are equal, otherwise the side without "#" comes
			// first.
			if (rightNameKey.equals("#")) {
				
				result = leftNameKey.equals("#") ? 0 : -1;
				
			} else if (leftNameKey.equals("#")) {
				
				result = 1;
				
			} else {
				
				result = leftNameKey.compareTo(rightNameKey);
			}

		} else {

			// Roles are compared as decimal strings in reverse, so roles 2, 1 and 0 come out in
			// that order.
			result = String.valueOf(rightRole).compareTo(String.valueOf(leftRole));
		}

		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {

		ContactInfo left = (ContactInfo) lhs;
		ContactInfo right = (ContactInfo) rhs;

		return compareContacts(left, right);
	}
}

/*
 * Filters MemberListAdapter's contacts by typed text. performFiltering builds the matching list
 * from allItems, and publishResults swaps that list into the adapter's items. allItems therefore
 * stays the full set while items shows the current match.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.Filter;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model2.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项筛选器
 */
class MemberFilter extends Filter {

	/**
	 * 列表项适配器
	 */
	final MemberListAdapter owner;

	/**
	 * @param adapter
	 */
	MemberFilter(MemberListAdapter adapter) {
		super();
		this.owner = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		final FilterResults results = new FilterResults();

		// An empty prefix publishes allItems itself, not a copy, so items and allItems then refer
		// to the same list.
		if (ValueUtils.isEmpty(prefix)) {

			synchronized (owner.lock) {

				results.values = owner.allItems;
				results.count = owner.allItems.size();
			}

		} else {

			// The prefix is upper-cased once. It is then tested with contains against the name,
			// section key, pinyin and vcard number, and with startsWith against the initials; a
			// match on any of these keeps the contact.
			String prefixString = prefix.toString().toUpperCase();
			final List<ContactInfo> values = owner.allItems;

			final int count = values.size();
			final ArrayList<ContactInfo> newValues = new ArrayList<ContactInfo>(count);

			for (int i = 0; i < count; i++) {

				final ContactInfo value = values.get(i);

				String pinyin = PinyinUtils.getPinyin(value.getDisplayName());

				String initials = PinyinUtils.getInitials(pinyin);

				// name
				String name = ValueUtils.isEmpty(value.getDisplayName()) ? "" : value.getDisplayName();

				// vcard
				String vcard = ValueUtils.isNull(value.getVcardNumber()) ? "" : value.getVcardNumber();

				boolean marchedName = ((name.contains(prefixString)) || (owner.getSectionLetter(value).contains(prefixString))
						|| (pinyin.contains(prefixString)) || (initials.startsWith(prefixString)) || (vcard.contains(prefixString)));

				if (marchedName) {

					newValues.add(value);
				}
			}

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, final FilterResults results) {

		owner.items = (ArrayList<ContactInfo>) results.values;

		// When nothing matches, the list is invalidated instead of notified of a change.
		if (results.count > 0) {

			owner.notifyDataSetChanged();

		} else {

			owner.notifyDataSetInvalidated();
		}
	}
}

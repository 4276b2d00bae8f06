/*
 * Refreshes the list's pinned section whenever the observed adapter's data changes or is
 * invalidated, so the pinned header follows the new data.
 */
package com.zalrinex.android.vcard.widget;

import android.database.DataSetObserver;

class DataSetChangeObserver extends DataSetObserver {
	final PinnedSectionListView listView;

	DataSetChangeObserver(PinnedSectionListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		listView.refreshPinnedSection();
	}

	@Override
	public void onInvalidated() {
		listView.refreshPinnedSection();
	}
}

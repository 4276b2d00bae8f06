/*
 * Runnable that refreshes a PinnedSectionListView's pinned section when run.
 */
package com.zalrinex.android.vcard.widget;

class RefreshRunnable implements Runnable {
	final PinnedSectionListView listView;

	RefreshRunnable(PinnedSectionListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		this.listView.refreshPinnedSection();
	}
}

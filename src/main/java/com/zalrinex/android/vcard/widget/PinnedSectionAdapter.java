/*
 * List adapter that says which item view types stay pinned as section headers.
 */
package com.zalrinex.android.vcard.widget;

import android.widget.ListAdapter;

public interface PinnedSectionAdapter extends ListAdapter {

	boolean isItemViewTypePinned(int viewType);

}

/*
 * Caches row text views: group rows fill the group fields, and child rows fill the child fields.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.TextView;

public final class ExpandableViewHolder {
	public TextView groupTitle, groupCount, childSubtitle, childTitle;
}

/*
 * Long-press handler for the group grid. It records the pressed position, shows the
 * text_tag_default toast for position 0, and opens the tip dialog for any other group position.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

@SuppressWarnings("all")
class CardDetailItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final NewCardDetailUserEditActivity activity;
	
	CardDetailItemLongClickListener(NewCardDetailUserEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		// pendingIndex is kept so the tag delete confirmation can later read the group name at
		// this position.
		activity.pendingIndex = position;
		if (activity.pendingIndex == 0) {
			AppUtils.showShortResToast(R.string.text_tag_default, new Object[0]);
		} else if (activity.pendingIndex != activity.groupNames.size() && activity.pendingIndex != -1) {
			activity.showTipDialog();
		}
		return true;
	}
}

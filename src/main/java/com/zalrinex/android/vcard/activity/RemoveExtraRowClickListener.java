/*
 * Removes an extra input row from a relative layout. The rows there are placed by top margin and
 * numbered by consecutive view ids, so every later row is moved up one slot and renumbered before
 * the row is removed.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalrinex.android.util.ValueUtils;

class RemoveExtraRowClickListener implements View.OnClickListener {

	final MyCardDetailEditActivity activity;
	final int rowHeight;
    final int gap;

	RemoveExtraRowClickListener(MyCardDetailEditActivity activity,int rowHeight,int gap) {
		this.activity = activity;
		this.rowHeight = rowHeight;
		this.gap = gap;
	}

	@Override
	public void onClick(View v) {
        // The clicked view sits inside the row container, and the container sits inside the layout
        // that holds all the rows; when either parent is missing, nothing happens.
        RelativeLayout tempContainer = (RelativeLayout) v.getParent();
        if (ValueUtils.isNotNull(tempContainer)) {
            int id = tempContainer.getId();
            RelativeLayout layoutFather = (RelativeLayout) tempContainer
                    .getParent();
            if (ValueUtils.isNotNull(layoutFather)) {
                int count = layoutFather.getChildCount();
                // move the rows below the removed one up and renumber their ids
                for (int i = 3; i < count; i++) {
                    View tempChild = layoutFather.getChildAt(i);
                    int tempId = tempChild.getId();
                    if (tempId > id) {
                        ViewGroup.MarginLayoutParams tempParams = (ViewGroup.MarginLayoutParams) tempChild
                                .getLayoutParams();
                        // Example: with rowHeight 40 and gap 8, each later row's top margin drops
                        // by 48, one row slot, and its id drops by 1 so the ids stay consecutive.
                        tempParams.topMargin -= rowHeight + gap;
                        tempChild.setLayoutParams(tempParams);
                        tempChild.setId(tempId-1);
                    }
                }
                
                // The row is removed after the loop, so the child count and indices used in the
                // loop stay valid.
                layoutFather.removeView(tempContainer);
            }
        }
	}
}
